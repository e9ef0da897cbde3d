/*
 * Attaches a PaymentDetailsDialog to its views. The PayPal and card radio buttons and the order
 * total are looked up by id and stored in the target. The PayPal row, the card row and the pay-now
 * text also get click listeners that call target.onClick. These three clicked views are remembered
 * in fields so unbind can remove their listeners, and unbind may run only once, nulling the target
 * reference and every bound field.
 */
package com.zenvitor.app.module.order.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomMediumTextView;

public class PaymentDetailsDialog_ViewBinding implements Unbinder {
    private PaymentDetailsDialog target;
    private View viewPaymentPaypal;
    private View viewPaymentCard;
    private View viewPayNow;

    public PaymentDetailsDialog_ViewBinding(final PaymentDetailsDialog target, View source) {
        this.target = target;
        View view;
        // Each lookup fails with the quoted description when its id is missing from source, so the
        // layout must contain all six ids.
        target.mRbSelectPaypal = Utils.findRequiredViewAsType(source, R.id.rb_select_paypal, "field 'mRbSelectPaypal'", AppCompatRadioButton.class);
        target.mRbSelectCard = Utils.findRequiredViewAsType(source, R.id.rb_select_card, "field 'mRbSelectCard'", AppCompatRadioButton.class);
        target.mTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'mTvOrderTotal'", CustomMediumTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_payment_paypal, "field 'mLlPaymentPaypal' and method 'onClick'");
        // The row is both stored as a field and used as a click target, which is why it is first
        // found and then cast.
        target.mLlPaymentPaypal = Utils.castView(view, R.id.ll_payment_paypal, "field 'mLlPaymentPaypal'", LinearLayout.class);
        viewPaymentPaypal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_payment_card, "field 'mLlPaymentCard' and method 'onClick'");
        target.mLlPaymentCard = Utils.castView(view, R.id.ll_payment_card, "field 'mLlPaymentCard'", LinearLayout.class);
        viewPaymentCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
        // Pay-now only gets a listener, because the target has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onClick'");
        viewPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
        PaymentDetailsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;
        target.mRbSelectPaypal = null;
        target.mRbSelectCard = null;
        target.mTvOrderTotal = null;
        target.mLlPaymentPaypal = null;
        target.mLlPaymentCard = null;
        // Removing the listeners stops these views from holding the target through the anonymous
        // classes.
        viewPaymentPaypal.setOnClickListener(null);
        viewPaymentPaypal = null;
        viewPaymentCard.setOnClickListener(null);
        viewPaymentCard = null;
        viewPayNow.setOnClickListener(null);
        viewPayNow = null;
    }
}
