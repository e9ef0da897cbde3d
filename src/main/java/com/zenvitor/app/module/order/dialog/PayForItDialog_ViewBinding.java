/*
 * Connects a PayForItDialog to its inflated views. It looks up the payment RecyclerView and the
 * pay button by id and stores them in the target's fields. Clicks on the pay button and the close
 * icon are sent to target.onClick. unbind undoes this only once and clears the target's
 * references.
 */
package com.zenvitor.app.module.order.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class PayForItDialog_ViewBinding implements Unbinder {
    private PayForItDialog target;
    private View viewOrderPayForIt;
    private View viewClose;

    public PayForItDialog_ViewBinding(final PayForItDialog target, View source) {
        this.target = target;
        View view;
        // The lookup fails with the quoted description if the id is absent from source.
        target.mRvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'mRvPayment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.order_pay_for_it, "field 'mBtnOrderPayForIt' and method 'onClick'");
        target.mBtnOrderPayForIt = Utils.castView(view, R.id.order_pay_for_it, "field 'mBtnOrderPayForIt'", AppCompatButton.class);
        // The view is kept so unbind can detach its listener.
        viewOrderPayForIt = view;
        // Butterknife's debouncing listener ignores rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayForItDialog target = this.target;
        if (target == null) {
            // A second unbind is an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvPayment = null;
        target.mBtnOrderPayForIt = null;
        viewOrderPayForIt.setOnClickListener(null);
        viewOrderPayForIt = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
