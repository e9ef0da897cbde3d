/*
 * Connects ConfirmSuccessActivity to its layout. The constructor finds two required TextViews by
 * id and type, and attaches debouncing click listeners to the check-order and home buttons that
 * call onClickCheckOrder and onClickHome. The button views are kept in fields so unbind can detach
 * their listeners after nulling the activity's views; a second unbind throws.
 */
package com.zenvitor.app.module.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class ConfirmSuccessActivity_ViewBinding implements Unbinder {
    private ConfirmSuccessActivity target;

    /**
     * Held only so unbind can remove the listener, since the activity keeps no field for these
     * buttons.
     */
    private View checkOrderView;
    private View homeView;

    public ConfirmSuccessActivity_ViewBinding(ConfirmSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvConfirmStatus = Utils.findRequiredViewAsType(source, R.id.tv_confirm_status, "field 'mTvConfirmStatus'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_check_order, "method 'onClickCheckOrder'");
        checkOrderView = view;
        // DebouncingOnClickListener drops any click that arrives before the re-enable posted by
        // the previous click has run, so a fast double tap calls onClickCheckOrder once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckOrder(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClickHome'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHome(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvConfirmStatus = null;
        target.mTvTips = null;

        checkOrderView.setOnClickListener(null);
        checkOrderView = null;
        homeView.setOnClickListener(null);
        homeView = null;
    }
}
