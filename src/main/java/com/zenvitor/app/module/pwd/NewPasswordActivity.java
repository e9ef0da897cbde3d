/*
 * Sets a new password using a reset code carried by a deep link. initData reads the code from the
 * encrypt query parameter or, failing that, from the last path segment. It closes the screen when
 * there is no deep link or no code. The binding class wires the confirm button to the no-argument
 * onClick, which runs validateInput and then sends newPwdReset with the trimmed password and the
 * code. On success it opens LoginActivity with the email under signin_def_mail and finishes. Field
 * errors are shown on the TextInputLayout found around each edit text.
 */
package com.zenvitor.app.module.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.login.LoginActivity;

import com.zenvitor.app.framework.util.StringUtils;

public class NewPasswordActivity extends CustomActivity {

    /**
     * These fields are package-private so NewPasswordActivity_ViewBinding can assign them, and it
     * nulls them again on unbind.
     */
    TextInputEditText mEdtPwd;
    TextInputEditText mEdtConfirmPwd;
    /**
     * Holds the reset code from the deep link. When the code would be empty, initData finishes the
     * activity instead.
     */
    private String encryptCode;
    private String email;

    @Override
    public void initData() {
        super.initData();
        if (parseDeeplinkUri()) {
            encryptCode = deeplinkUri.getQueryParameter("encrypt");
            if (TextUtils.isEmpty(encryptCode)) {
                encryptCode = deeplinkUri.getLastPathSegment();
            }
            if (TextUtils.isEmpty(encryptCode)) {
                finish();
                return;
            }
            // Both fields are cleared each time a valid link with a code is handled.
            mEdtPwd.setText("");
            mEdtConfirmPwd.setText("");
        } else {
            finish();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }


    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.reset_password));
    }

    /**
     * The binding's debouncing click listener calls this method, which is why it takes no View
     * argument and is not an onClick override.
     */
    public void onClick() {
        String pwd = mEdtPwd.getText().toString().trim();
        String confirmPwd = mEdtConfirmPwd.getText().toString().trim();
        if (!validateInput(pwd, confirmPwd)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        JmHttp.apis().newPwdReset(pwd, encryptCode).tag(this).enqueue(new DialogBgCallback<BaseResp>(getContext()) {
            @Override
            public void onResult(BaseResp resp) {
                // The server message is shown for both outcomes, and only a successful response
                // continues to the login screen.
                showMessage(resp.msg);
                if (!resp.isSuccess()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("signin_def_mail", email);
                Intent intent = new Intent(NewPasswordActivity.this, LoginActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_activity_new_password);
    }

    /**
     * The checks run in a fixed order, and the first failure stops the method and focuses the
     * failing field: empty password, empty confirmation, password shorter than 6, a space in the
     * password, then a mismatch. Each check that passes clears that field's error. Both values
     * were trimmed first, so only inner spaces reach the space check. For example, " abc def "
     * becomes "abc def", length 7, which passes the length check and then fails the space check.
     */
    private boolean validateInput(String pwd, String confirmPwd) {
        if (StringUtils.isEmpty(pwd)) {
            showFieldError(mEdtPwd, getString(R.string.reset_password_new_empty_tips));
            mEdtPwd.requestFocus();
            return false;
        } else {
            showFieldError(mEdtPwd, null);
        }

        if (StringUtils.isEmpty(confirmPwd)) {
            showFieldError(mEdtConfirmPwd, getString(R.string.reset_password_confirm_empty_tips));
            mEdtConfirmPwd.requestFocus();
            return false;
        } else {
            showFieldError(mEdtConfirmPwd, null);
        }

        if (pwd.length() < 6) {
            showFieldError(mEdtPwd, getString(R.string.reset_password_less_6_tips));
            mEdtPwd.requestFocus();
            return false;
        } else {
            showFieldError(mEdtPwd, null);
        }

        if (pwd.contains(" ")) {
            showFieldError(mEdtPwd, getString(R.string.reset_password_space_tips));
            mEdtPwd.requestFocus();
            return false;
        } else {
            showFieldError(mEdtPwd, null);
        }

        if (!StringUtils.equals(pwd, confirmPwd)) {
            showFieldError(mEdtConfirmPwd, getString(R.string.reset_password_not_same));
            mEdtConfirmPwd.requestFocus();
            return false;
        } else {
            showFieldError(mEdtConfirmPwd, null);
        }

        return true;
    }

    /**
     * A null or empty message also turns error display off, so the same call both sets and clears
     * errors.
     */
    private void showFieldError(AppCompatEditText pEditText, String pError) {
        TextInputLayout inputLayout = getInputLayout(pEditText);
        if (inputLayout != null) {
            inputLayout.setErrorEnabled(!TextUtils.isEmpty(pError));
            inputLayout.setError(pError);
        }
    }

    /**
     * Only the grandparent of the edit text is checked. Any other nesting returns null, and
     * showFieldError then changes nothing.
     */
    public TextInputLayout getInputLayout(AppCompatEditText pEditText) {
        if (pEditText.getParent() != null && pEditText.getParent().getParent() != null && pEditText.getParent().getParent() instanceof TextInputLayout) {
            return (TextInputLayout) pEditText.getParent().getParent();
        }
        return null;
    }

}
