/*
 * Tab layout that forwards scroll changes to a listener only after a touch gesture with both a
 * move and a lift. onTouchEvent raises the dragging and released flags, and onScrollChanged
 * reports only when both are set, then clears them.
 */
package com.zenvitor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab标签新增监听器
 */

public class CustomTabLayout extends TabLayout {

    private OnTabScrollListener scrollListener;
    private boolean dragging;
    private boolean released;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Example: the user drags and lifts, so MOVE and UP set both flags and the next scroll
        // change is reported. Later frames of the same fling are not reported, and neither are
        // scrolls made without touch.
        if (scrollListener != null && dragging && released) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        dragging = false;
        released = false;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
            }
            break;
            case MotionEvent.ACTION_UP: {
                released = true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTabScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public void setOnTabScrollListener(OnTabScrollListener listener) {
        scrollListener = listener;
    }
}
