/*
 * Holds the payment dialog's radio buttons, order total text and payment rows, which
 * PaymentDetailsDialog_ViewBinding fills in and clears.
 */
package com.zenvitor.app.module.order.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zenvitor.app.widget.CustomMediumTextView;

public class PaymentDetailsDialog {
    AppCompatRadioButton mRbSelectPaypal;
    AppCompatRadioButton mRbSelectCard;
    CustomMediumTextView mTvOrderTotal;
    LinearLayout mLlPaymentPaypal;
    LinearLayout mLlPaymentCard;


    public void onClick(View v) {
        throw null;
    }
}
