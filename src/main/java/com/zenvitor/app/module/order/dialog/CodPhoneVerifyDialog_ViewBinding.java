/*
 * Binds the COD phone dialog's eight views by id onto its fields. The close, send and confirm
 * views also get click listeners that forward to onViewClicked. Those three views are kept in
 * fields so unbind can detach their listeners. unbind nulls every view field and the target, then
 * removes the three listeners, and throws IllegalStateException if it is called again.
 */
package com.zenvitor.app.module.order.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class CodPhoneVerifyDialog_ViewBinding implements Unbinder {

    private CodPhoneVerifyDialog target;
    /**
     * These three fields hold the clickable views only so that unbind can reach them after the
     * target's fields are cleared.
     */
    private View closeView;
    private View sendCodeView;
    private View verifyCodeView;

    public CodPhoneVerifyDialog_ViewBinding(CodPhoneVerifyDialog target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        // castView throws if the view found under this id is not an AppCompatImageView.
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
        closeView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The phone and code inputs are only assigned. Their text and touch handling is attached
        // by the dialog itself.
        target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", AppCompatEditText.class);
        target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", AppCompatEditText.class);
        // Same pattern as the close view: find the view, cast it onto the field, keep it for
        // unbind, and forward its clicks.
        view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClicked'");
        target.mBtnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'mBtnSendCode'", AppCompatButton.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'mBtnVerifyCode' and method 'onViewClicked'");
        target.mBtnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'mBtnVerifyCode'", AppCompatButton.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining three views are only assigned and get no listener here.
        target.mEdtPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_phone_code, "field 'mEdtPhoneCode'", AppCompatEditText.class);
        target.mTvClickEdit = Utils.findRequiredViewAsType(source, R.id.tv_click_edit, "field 'mTvClickEdit'", CustomRegularTextView.class);
        target.mTvVerifyTips = Utils.findRequiredViewAsType(source, R.id.tv_verify_tips, "field 'mTvVerifyTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CodPhoneVerifyDialog target = this.target;
        // The target is cleared before the fields, so a second call fails here instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mEdtPhoneNumber = null;
        target.mEdtVerifyCode = null;
        target.mBtnSendCode = null;
        target.mBtnVerifyCode = null;
        target.mEdtPhoneCode = null;
        target.mTvClickEdit = null;
        target.mTvVerifyTips = null;

        // Removing the listeners ends the views' reference to the dialog through the forwarding
        // listeners.
        closeView.setOnClickListener(null);
        closeView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
    }
}
