/*
 * Binds LinkEmailActivity's views from its layout into the activity's fields and routes taps on
 * the create-account button to onClickCreateAccount. unbind reverses both steps and may run only
 * once.
 */
package com.zenvitor.app.module.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.textedit.AutoCompleteEmailTextView;

public class LinkEmailActivity_ViewBinding implements Unbinder {
    private LinkEmailActivity target;

    /**
     * The button is kept here so that unbind can detach its click listener.
     */
    private View createAccountView;

    public LinkEmailActivity_ViewBinding(final LinkEmailActivity target, View source) {
        this.target = target;

        View view;
        target.mTvLinkTips = Utils.findRequiredViewAsType(source, R.id.tv_link_tips, "field 'mTvLinkTips'", TextView.class);
        target.mTilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'mTilEmail'", TextInputLayout.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", AutoCompleteEmailTextView.class);
        // The description string names the field and the method in the error raised when
        // R.id.bt_create_account is not in the layout.
        view = Utils.findRequiredView(source, R.id.bt_create_account, "field 'mBtCreateAccount' and method 'onClickCreateAccount'");
        target.mBtCreateAccount = Utils.castView(view, R.id.bt_create_account, "field 'mBtCreateAccount'", AppCompatButton.class);
        createAccountView = view;
        // The debouncing listener collapses rapid repeated taps, so a double tap does not send two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCreateAccount(v);
            }
        });
        target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        LinkEmailActivity target = this.target;
        // A second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLinkTips = null;
        target.mTilEmail = null;
        target.mEtEmail = null;
        target.mBtCreateAccount = null;
        target.mTvPrivacyPolicy = null;

        createAccountView.setOnClickListener(null);
        createAccountView = null;

    }
}
