/*
 * Lets the user ask the server for a password reset by email. initData prefills the email field
 * from an intent extra, or from the deep link's email query parameter when parseDeeplinkUri
 * succeeds. The confirm button goes through onClick to submitEmail, which validates locally and
 * then sends findPassword. Success shows a dialog whose button closes the screen, and every
 * failure is shown as an error on the email field. mEdtEmail and mBtnConfirm are looked up in
 * onContentInflated, so that must run before initData and bindListeners use them.
 */
package com.zenvitor.app.module.pwd;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.textedit.ClearEditText;

public class ForgetPasswordActivity extends CustomActivity {

    private ClearEditText mEdtEmail;
    private AppCompatButton mBtnConfirm;

    /**
     * Validation stops at the first failing check and sets the field error. It rejects an empty
     * trimmed value first, then one that StringUtils.isEmail rejects. Only an address that passes
     * both hides the keyboard and starts the request, which is tagged with this activity.
     */
    private void submitEmail() {
        String email = mEdtEmail.getText().toString().trim();
        if (com.zenvitor.app.framework.util.StringUtils.isEmpty(email)) {
            mEdtEmail.setError(getString(R.string.forget_password_empty_tips));
            return;
        }

        if (!com.zenvitor.app.framework.util.StringUtils.isEmail(email)) {
            mEdtEmail.setError(getString(R.string.forget_password_invalid_tips));
            return;
        }

        KeyboardUtils.hideKeyboard(this);
        // The DialogBgCallback gets this activity as its context. A response whose isSuccess is
        // false puts the server message on the email field, and a transport failure puts its error
        // string there, so the user stays on this screen to correct the address.
        JmHttp.apis().findPassword(email).tag(this).enqueue(new DialogBgCallback<BaseResp<UserInfoModel>>(this) {
            @Override
            public void onResult(BaseResp<UserInfoModel> result) {
                if (result.isSuccess()) {
                    showSuccessDialog();
                } else {
                    mEdtEmail.setError(result.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mEdtEmail.setError(error);
            }
        });

    }

    /**
     * finish is called only from the dialog's button callback, so the screen stays open until the
     * user acknowledges the success message.
     */
    private void showSuccessDialog() {
        DialogHelper.showCharSequenceDialog(this, getString(R.string.forget_password_success_tips), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // When a deep link parses, it overrides the intent extra, even if its email parameter is
        // absent and the result is null.
        String email = getIntent().getStringExtra("email");
        if (parseDeeplinkUri()) {
            email = deeplinkUri.getQueryParameter("email");
        }

        // The field is prefilled only when StringUtils.isNotEmpty accepts the value. Otherwise it keeps its
        // current text.
        if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(email)) {
            mEdtEmail.setText(email);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        mBtnConfirm.setOnClickListener(this);
    }


    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.pwd_find_your_pwd));
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        mEdtEmail = (ClearEditText) findView(R.id.edt_email_address);
        mBtnConfirm = (AppCompatButton) findView(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only btn_confirm gets extra handling here. Other ids end after the superclass has
        // handled the click.
        switch ((v.getId())) {
            case R.id.btn_confirm:
                submitEmail();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_activity_forget_password);
    }
}
