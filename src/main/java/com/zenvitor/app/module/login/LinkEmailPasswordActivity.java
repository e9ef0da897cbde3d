/*
 * Second step of linking a third-party sign-in, opened when the server requires a password for the
 * email. It receives the token, origin, login type and email from the intent, shows the email in
 * the form and collects a password. It then repeats the thirdPartyLoginNew request with that
 * password. A clean reply goes to LoginHelper, and any other reply shows a toast and leaves the
 * user on this screen. The forgot-password link opens ForgetPasswordActivity with the email. A
 * ResultWrapper event with code 100 closes the screen with RESULT_OK.
 */
package com.zenvitor.app.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.login.auth.LoginHelper;
import com.zenvitor.app.module.pwd.ForgetPasswordActivity;
import com.zenvitor.app.util.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

public class LinkEmailPasswordActivity extends CustomActivity {

    TextView mTvLinkTips;
    TextInputLayout mTilEmail;
    AutoCompleteTextView mEtEmail;
    TextInputLayout mTilPassword;
    AutoCompleteTextView mEtPassword;
    AppCompatButton mBtCreateAccount;
    TextView mTvForgetPassword;
    private String token;
    private String from;
    private int loginType;
    /**
     * The request sends this intent value, not the current text of mEtEmail, so any edits made in
     * the email field are not submitted.
     */
    private String email;

    @Override
    public void readIntentData() {
        super.readIntentData();
        Intent intent = getIntent();
        intent.getType();
        token = intent.getStringExtra("token");
        from = intent.getStringExtra("from");
        loginType = intent.getIntExtra("login_type", 0);
        email = intent.getStringExtra("email");
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.title_link_email_account));

        mEtEmail.setText(email);
        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, which also drops
        // anti-aliasing, so anti-aliasing has to be turned back on in the next line.
        mTvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvForgetPassword.getPaint().setAntiAlias(true);//抗锯齿

    }

    public void onClickCreateAccount(View view) {
        String password = mEtPassword.getText().toString().trim();
        // Only an empty or whitespace-only password is rejected here. Every other check is left to
        // the server.
        if (TextUtils.isEmpty(password)) {
            mTilPassword.setError(getString(R.string.please_input_pwd));
            return;
        }

        // Uses the same mapping as LinkEmailActivity: 2 gives "loginWithGoogle", and every other
        // value gives "loginWithFacebook".
        String auth = "loginWithFacebook";
        int type = loginType;
        if (type == 1) {
            auth = "loginWithFacebook";
        } else if (type == 2) {
            auth = "loginWithGoogle";
        }

        JmHttp.apis().thirdPartyLoginNew(auth, token, email, password)
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp<UserInfoModel>>(this) {
                    @Override
                    public void onResult(BaseResp<UserInfoModel> respBaseResp) {
                        // Success needs both non-null data and a null errorType. For example, data
                        // with errorType "2" shows data.msg if it is non-empty, and otherwise the
                        // top-level msg.
                        if (respBaseResp.data != null && respBaseResp.data.errorType == null) {
                            AnalyticsTracker.trackAttribution("Success", loginType, respBaseResp.code, respBaseResp.msg);
                            LoginHelper.onLoginSuccess(LinkEmailPasswordActivity.this, from, respBaseResp);
                        } else {
                            // A non-null errorType or null data shows the server's message and
                            // keeps the user on this screen.
                            ToastUtils.show(LinkEmailPasswordActivity.this,
                                    respBaseResp.data != null && !TextUtils.isEmpty(respBaseResp.data.msg)
                                            ? respBaseResp.data.msg : respBaseResp.msg);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(LinkEmailPasswordActivity.this, msg);
                    }

                });

    }

    public void onClickForgetPassword(View view) {
        Bundle bundle = new Bundle();
        // Passes the email so the reset screen can start with the same address.
        bundle.putString("email",email);
        openActivity(ForgetPasswordActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_email_password);
        registerEventBus();
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper event) {
        // Code 100 closes this screen with RESULT_OK, as it does in LinkEmailActivity.
        if (event.getCode() == 100) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

}
