/*
 * Text view used as the coupon tab; it adds no drawing or behaviour of its own, and only the
 * code-side constructor sets a size.
 */
package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/** The new-user coupon's floating tab at the screen's edge; shows the coupon's short text. */
public class FloatCoupon extends AppCompatTextView {

    /** Added to a screen from code: the tab is only as big as its text, so it covers nothing else. */
    public FloatCoupon(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public FloatCoupon(Context context, AttributeSet attrs) {
        // When inflated from XML, the parent supplies the layout params, so none are set here.
        super(context, attrs);
    }
}
