package com.zenvitor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The new-user coupon's floating tab at the screen's edge; shows the coupon's short text. */
public class FloatCoupon extends AppCompatTextView {

    public FloatCoupon(Context context) {
        super(context);
    }

    public FloatCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
