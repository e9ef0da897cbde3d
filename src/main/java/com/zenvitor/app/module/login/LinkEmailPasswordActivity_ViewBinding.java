/*
 * Binds LinkEmailPasswordActivity's views from its layout into the activity's fields. Taps on the
 * create-account button go to onClickCreateAccount and taps on the forgot-password text go to
 * onClickForgetPassword, each through a debouncing listener. unbind nulls the fields, removes both
 * listeners and throws if it is called again.
 */
package com.zenvitor.app.module.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;

public class LinkEmailPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private LinkEmailPasswordActivity target;

    /**
     * Both clickable views are kept so that unbind can clear their listeners after the activity's
     * fields are already null.
     */
    private View createAccountView;

    private View forgetPasswordView;

    public LinkEmailPasswordActivity_ViewBinding(final LinkEmailPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTvLinkTips = Utils.findRequiredViewAsType(source, R.id.tv_link_tips, "field 'mTvLinkTips'", TextView.class);
        target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'mTilEmail'", TextInputLayout.class);
        // On this screen the email field is a plain AutoCompleteTextView, not the custom email
        // widget used in LinkEmailActivity.
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", AutoCompleteTextView.class);
        target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'", TextInputLayout.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AutoCompleteTextView.class);
        // Each required lookup fails with the given description if the id is absent. castView then
        // checks the found view against the expected class.
        view = Utils.findRequiredView(source, R.id.bt_create_account, "field 'mBtCreateAccount' and method 'onClickCreateAccount'");
        target.mBtCreateAccount = Utils.castView(view, R.id.bt_create_account, "field 'mBtCreateAccount'", AppCompatButton.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCreateAccount(v);
            }
        });
        // The forgot-password TextView is both stored in a field and made clickable, so its own
        // lookup description names the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClickForgetPassword'");
        target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForgetPassword(v);
            }
        });
    }

    @Override
    public void unbind() {
        LinkEmailPasswordActivity target = this.target;
        // Guards against a double unbind, which would otherwise try to call setOnClickListener on
        // views that have already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLinkTips = null;
        target.mTilEmail = null;
        target.mEtEmail = null;
        target.mTilPassword = null;
        target.mEtPassword = null;
        target.mBtCreateAccount = null;
        target.mTvForgetPassword = null;

        // Clearing the listeners drops the anonymous listeners, which capture target, so the views
        // no longer hold the activity.
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

    }
}
