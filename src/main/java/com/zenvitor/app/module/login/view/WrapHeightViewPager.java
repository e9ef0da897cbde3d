/*
 * ViewPager that sets its height to the tallest child's natural height instead of the height its
 * parent offers, then reports the final width and height to an optional listener on every measure
 * pass.
 */
package com.zenvitor.app.module.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 自适应高度的View Pager
 */
public class WrapHeightViewPager extends ViewPager {


    public WrapHeightViewPager(final Context context) {
        super(context);
    }

    public WrapHeightViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMeasureListener {
        /**
         * 测量
         */
        void measure(int width, int height);
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super runs first so the width is measured before the children are. Each child is then
        // measured with the pager's width spec but an UNSPECIFIED height, so it reports its full
        // content height: children 120px and 300px tall make the pager 300px. With no children, or
        // only zero-height ones, super's height is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = 0;
        final int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED));
                if (child.getMeasuredHeight() > measureHeight) {
                    measureHeight = child.getMeasuredHeight();
                }
            }
        }
        if (measureHeight > 0) {
            setMeasuredDimension(getMeasuredWidth(), measureHeight);
        }
        // Called after any height change, so the listener sees the final size.
        if (measureListener != null) {
            measureListener.measure(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private OnMeasureListener measureListener;

    public void setOnMeasureListener(OnMeasureListener listener) {
        measureListener = listener;
    }
}
