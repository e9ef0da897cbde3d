/*
 * Screen where a signed-in user changes the password. Setting the layout in onCreate lets
 * BaseActivity run onContentInflated to bind the three fields and the button, initViews to set up
 * the toolbar, and bindListeners to route the button to onClick. A click runs submitPassword,
 * which validates locally and only then calls editPwd. The response then decides whether the
 * screen closes.
 */
package com.zenvitor.app.module.account;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;

/**
 * Changes the password of the signed-in user: old, new and confirmed password go to editPwd.
 */
public class ChangePasswordActivity extends CustomActivity {

    private AppCompatEditText mEdtOldPwd;
    private AppCompatEditText mEdtNewPwd;
    private AppCompatEditText mEdtConfirmPwd;
    private AppCompatButton mBtnConfirm;

    /**
     * The trimmed inputs are checked locally first, in the order of the fields; the first failed
     * check puts its tip on its field and nothing is sent.
     */
    private void submitPassword() {
        // Each value is trimmed before every check, so surrounding spaces are neither counted nor
        // sent. For example, "  abc  " is checked as "abc" and fails the six-character rule.
        String oldPwd = mEdtOldPwd.getText().toString().trim();
        String newPwd = mEdtNewPwd.getText().toString().trim();
        String confirmPwd = mEdtConfirmPwd.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd)) {
            mEdtOldPwd.setError(getString(R.string.change_password_old_empty_tips));
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            mEdtNewPwd.setError(getString(R.string.reset_password_new_empty_tips));
            return;
        }
        if (newPwd.length() < 6) {
            mEdtNewPwd.setError(getString(R.string.reset_password_less_6_tips));
            return;
        }
        // After trimming only inner spaces can remain, so "abc def" is rejected here.
        if (newPwd.contains(" ")) {
            mEdtNewPwd.setError(getString(R.string.reset_password_space_tips));
            return;
        }
        // The confirmation is compared after trimming, so "secret1 " matches "secret1".
        if (!StringUtils.equals(newPwd, confirmPwd)) {
            mEdtConfirmPwd.setError(getString(R.string.reset_password_not_same));
            return;
        }

        KeyboardUtils.hideKeyboard(this);
        JmHttp.apis().editPwd(oldPwd, newPwd, confirmPwd).tag(this).enqueue(new DialogBgCallback<BaseResp>(this) {
            @Override
            public void onResult(BaseResp resp) {
                // The server message shows for both outcomes; only a success closes the screen.
                showMessage(resp.msg);
                if (resp.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request shows the error text and leaves the screen open for another
                // try.
                showMessage(error);
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Only the confirm button is wired here; onClick then dispatches on its id.
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.change_password));
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // These ids have to exist in account_activity_change_password; otherwise the fields stay
        // null and the first click throws.
        mEdtOldPwd = (AppCompatEditText) findView(R.id.edt_old_pwd);
        mEdtNewPwd = (AppCompatEditText) findView(R.id.edt_pwd);
        mEdtConfirmPwd = (AppCompatEditText) findView(R.id.edt_confirm_pwd);
        mBtnConfirm = (AppCompatButton) findView(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            submitPassword();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called inside onCreate, this only marks the hooks pending; they run from onPostCreate
        // after onCreate returns.
        setContentView(R.layout.account_activity_change_password);
    }
}
