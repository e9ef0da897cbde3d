/*
 * Text view that centres its text and compound drawables by resetting padding in every onLayout.
 * Horizontal padding halves the width left after the text, the left and right drawables and their
 * gaps. Vertical padding does the same with the text lines, the top and bottom drawables and their
 * gaps.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DrawableCenterTextView extends CustomRegularTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableTop = drawables[1];
        Drawable drawableRight = drawables[2];
        Drawable drawableBottom = drawables[3];

        String textStr = getText().toString();
        // Text is measured as one unbroken line; its height is line height times line count.
        float textWidth = getPaint().measureText(textStr, 0, textStr.length());
        double mTextHeight = getLineHeight() * getLineCount();

        float mDrawableWidth = 0;
        int mDrawablePadding = 0;
        if (drawableLeft != null) {
            mDrawableWidth += drawableLeft.getIntrinsicWidth();
            mDrawablePadding += getCompoundDrawablePadding();
        }

        if (drawableRight != null) {
            mDrawableWidth += drawableRight.getIntrinsicWidth();
            mDrawablePadding += getCompoundDrawablePadding();
        }

        float total = textWidth + mDrawableWidth + mDrawablePadding;
        // The cast applies before the halving. Example: width 300, text 100, a 24px left drawable
        // and padding 8 give (300 - 132) / 2 = 84. Content wider than the view gives negative
        // padding.
        int paddingHorizontal = (int) (getWidth() - total) / 2;

        int mDrawableHeight = 0;
        int mDrawablePaddingVertical = 0;

        if (drawableTop != null) {
            mDrawableHeight += drawableTop.getIntrinsicHeight();
            mDrawablePaddingVertical += getCompoundDrawablePadding();
        }

        if (drawableBottom != null) {
            mDrawableHeight += drawableBottom.getIntrinsicHeight();
            mDrawablePaddingVertical += getCompoundDrawablePadding();
        }


        float total2 = (float) (mTextHeight + mDrawableHeight + mDrawablePaddingVertical);
        // Example: height 100, one 20px line and a 24px top drawable plus padding 8 give (100 -
        // 52) / 2 = 24.
        int paddingVertical = (int) (getHeight() - total2) / 2;
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
