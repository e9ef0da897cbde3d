/*
 * Wires UpdateVersionDialog's tip text and two buttons from an inflated view tree into the
 * dialog's fields, and routes clicks on both buttons to its onViewClicked. unbind reverses this
 * and can run only once per binding.
 */
package com.zenvitor.app.module.setting.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
    private UpdateVersionDialog target;

    private View noView;
    private View updateView;

    public UpdateVersionDialog_ViewBinding(final UpdateVersionDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is missing or has another view
        // type, so the layout must contain all three views.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", CustomRegularTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_no, "field 'mIvNo' and method 'onViewClicked'");
        target.mIvNo = Utils.castView(view, R.id.iv_no, "field 'mIvNo'", Button.class);
        noView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // double tap does not log the event twice or open the store twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update, "field 'mIvUpdate' and method 'onViewClicked'");
        target.mIvUpdate = Utils.castView(view, R.id.iv_update, "field 'mIvUpdate'", Button.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateVersionDialog target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;
        target.mIvNo = null;
        target.mIvUpdate = null;

        // Removing the listeners stops the views from referring back to the dialog.
        noView.setOnClickListener(null);
        noView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
