/*
 * Text view whose constructors all set ANY_RTL text direction, so any strong right-to-left
 * character makes the paragraph right-to-left; subclasses such as DrawableCenterTextView inherit
 * this. None of the constructors delegates to another, so each runs the setup once.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomRegularTextView extends AppCompatTextView {

    public CustomRegularTextView(Context context) {
        super(context);
        initTextDirection(context);
    }

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextDirection(context);
    }

    public CustomRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextDirection(context);
    }

    private void initTextDirection(Context context) {
        setTextDirection(TEXT_DIRECTION_ANY_RTL);
    }
}
