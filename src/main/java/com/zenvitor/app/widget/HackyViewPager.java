/*
 * ViewPager whose paging can be switched off. With swipeEnabled false, key paging, touch
 * interception and touch handling all return false without reaching the superclass.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

@SuppressWarnings("unused")
public class HackyViewPager extends ViewPager {

    /**
     * Starts true, so paging works until setSwipeEnabled(false).
     */
    private boolean swipeEnabled = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return swipeEnabled && super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the superclass during interception is swallowed, and
        // the event is left unintercepted.
        try {
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
