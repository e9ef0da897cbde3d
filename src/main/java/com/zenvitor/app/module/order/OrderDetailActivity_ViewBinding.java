/*
 * Connects OrderDetailActivity to its layout. It finds the recommendation list, the state view,
 * the bottom bar and four AppCompatButtons: buy again, pay, cancel and confirm address. All four
 * buttons call the same debounced target, OrderDetailActivity.onViewClicked, so that method must
 * tell them apart by the clicked view. unbind nulls every activity field, then detaches and drops
 * the four listeners; a second call throws.
 */
package com.zenvitor.app.module.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

/**
 * 订单详情
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * Button views are kept apart from the activity's fields so unbind can still remove their
     * listeners after it nulls target.mBtnBuyItAgain and the others.
     */
    private View mBtnBuyItAgainView;
    private View mBtnPayView;
    private View mBtnCancelView;
    private View mBtnConfirmAddressView;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);

        // findRequiredView throws if the id is absent, and castView then checks that the view is
        // an AppCompatButton; the description string names both the field and the method for those
        // error messages.
        view = Utils.findRequiredView(source, R.id.btn_buy_it_again, "field 'mBtnBuyItAgain' and method 'onViewClicked'");
        target.mBtnBuyItAgain = Utils.castView(view, R.id.btn_buy_it_again, "field 'mBtnBuyItAgain'", AppCompatButton.class);
        mBtnBuyItAgainView = view;
        // Each click reaches onViewClicked with v set to this button, so the activity branches on
        // its id; debouncing drops a second click that arrives before listeners are re-enabled on
        // the main thread.
        mBtnBuyItAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", AppCompatButton.class);
        mBtnPayView = view;
        mBtnPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatButton.class);
        mBtnCancelView = view;
        mBtnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_confirm_address, "field 'mBtnConfirmAddress' and method 'onViewClicked'");
        target.mBtnConfirmAddress = Utils.castView(view, R.id.btn_confirm_address, "field 'mBtnConfirmAddress'", AppCompatButton.class);
        mBtnConfirmAddressView = view;
        mBtnConfirmAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Guards a repeat unbind, because the stored button views below would already be null and
        // setOnClickListener would fail on them.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Activity fields are cleared first so the activity holds no view references; the
        // listeners are removed next so the buttons stop calling back into it.
        target.mRvRecommend = null;
        target.mStateView = null;
        target.mLlBottom = null;
        target.mBtnBuyItAgain = null;
        target.mBtnPay = null;
        target.mBtnCancel = null;
        target.mBtnConfirmAddress = null;

        mBtnBuyItAgainView.setOnClickListener(null);
        mBtnBuyItAgainView = null;
        mBtnPayView.setOnClickListener(null);
        mBtnPayView = null;
        mBtnCancelView.setOnClickListener(null);
        mBtnCancelView = null;
        mBtnConfirmAddressView.setOnClickListener(null);
        mBtnConfirmAddressView = null;
    }
}
