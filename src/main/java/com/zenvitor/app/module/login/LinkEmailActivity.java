/*
 * Collects an email address to finish a third-party sign-in, using the token, origin and login
 * type passed in the starting intent. The view fields are filled by LinkEmailActivity_ViewBinding,
 * whose button listener calls onClickCreateAccount. That method checks the email and sends it with
 * the token to thirdPartyLoginNew. The reply then decides what happens next: a finished login goes
 * to LoginHelper, a request for a password opens LinkEmailPasswordActivity with the same extras
 * plus the email, and a blocking message is shown in a dialog. A ResultWrapper event with code 100
 * on the EventBus closes the screen with RESULT_OK.
 */
package com.zenvitor.app.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.login.auth.LoginHelper;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.textedit.AutoCompleteEmailTextView;

import org.greenrobot.eventbus.Subscribe;

public class LinkEmailActivity extends CustomActivity {

    /**
     * These view fields are assigned by the binding class and set to null again by its unbind, so
     * they are only usable while the views are bound.
     */
    TextView mTvLinkTips;
    TextInputLayout mTilEmail;
    AutoCompleteEmailTextView mEtEmail;
    AppCompatButton mBtCreateAccount;
    TextView mTvPrivacyPolicy;
    /**
     * The three values are read once from the launching intent and forwarded unchanged to the
     * request and to the password screen.
     */
    private String token;
    private String from;
    private int loginType;


    private boolean validateEmail() {
        boolean valid = false;
        if (StringUtils.isEmail(mEtEmail.getText().toString().trim())) {
            valid = true;
            mTilEmail.setError(null);
        } else {
            valid = false;
            mTilEmail.setError(getString(R.string.please_input_valid_email_pwd));
        }
        return valid;
    }

    /**
     * 设置隐私策略的链接文本
     */
    private void setupPrivacyLink() {
        // The anchor wraps both the policy label and the trailing period, so after Html.fromHtml
        // the whole "Privacy Policy." run carries a single URLSpan pointing at the policy URL.
        final String link = "<a href='" + SiteUrls.getPrivacyPolicyUrl() + "'>";
        String policy = getString(R.string.by_clicking_this_button) + " " + link + getString(R.string.privacy_policy) + ".</a>";
        CharSequence htmlText = Html.fromHtml(policy);

        CharSequence simpleText = htmlText;
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(simpleText);
        int length = simpleText.length();
        // Each URLSpan is swapped for a ClickableSpan over the same start, end and flags. Taps
        // then go through DeeplinkRouter instead of the default URLSpan behaviour, which would
        // fire an ACTION_VIEW intent for the URL.
        URLSpan[] urls = strBuilder.getSpans(0, length, URLSpan.class);
        for (final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            final String url = span.getURL();
            ClickableSpan myActivityLauncher = new ClickableSpan() {
                public void onClick(View view) {
                    DeeplinkRouter.route(url, LinkEmailActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The underline and the text_blue2 colour are forced here so the replacement
                    // span still looks like a link.
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.text_blue2));
                }
            };
            strBuilder.setSpan(myActivityLauncher, start, end, flags);
            // The original URLSpan is removed so that only the new span reacts to a tap on that
            // range.
            strBuilder.removeSpan(span);
        }
        mTvPrivacyPolicy.setLinksClickable(true);
        // Without LinkMovementMethod, touches on the TextView are not routed to its ClickableSpans
        // and the link does nothing.
        mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacyPolicy.setText(strBuilder);
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        Intent intent = getIntent();
        intent.getType();
        token = intent.getStringExtra("token");
        from = intent.getStringExtra("from");
        // A missing extra gives 0, which later falls through to the "loginWithFacebook" auth
        // value.
        loginType = intent.getIntExtra("login_type", 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.title_link_email_account));
        setupPrivacyLink();
        // The button is enabled only while the field has any text. The email format itself is
        // checked later, in onClickCreateAccount.
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBtCreateAccount.setEnabled(false);
                } else {
                    mBtCreateAccount.setEnabled(true);
                }
            }
        });
    }

    public void onClickCreateAccount(View view) {
        if (!validateEmail()) {
            return;
        }
        // Maps the login type to an auth name: 2 gives "loginWithGoogle", while 1, 0 and any other
        // value give "loginWithFacebook".
        String auth = "loginWithFacebook";
        int type = loginType;
        if (type == 1) {
            auth = "loginWithFacebook";
        } else if (type == 2) {
            auth = "loginWithGoogle";
        }
        String email = mEtEmail.getText().toString().trim();
        // The password argument is null because this screen only submits the email. Requests are
        // tagged with tag, the tag from CustomActivity.
        JmHttp.apis().thirdPartyLoginNew(auth, token, email, null)
                .tag(tag)
                .enqueue(new DialogBgCallback<BaseResp<UserInfoModel>>(this) {
                    @Override
                    public void onResult(BaseResp<UserInfoModel> respBaseResp) {
                        // When data is null, nothing happens on screen.
                        if (respBaseResp.data != null) {
                            if (respBaseResp.data.errorType == null) {
                                AnalyticsTracker.trackAttribution("Success", loginType, respBaseResp.code, respBaseResp.msg);
                                LoginHelper.onLoginSuccess(LinkEmailActivity.this, from, respBaseResp);

                            } else {
                                // An errorType other than "2" or "3" is also ignored. "2" means
                                // the account needs a password, so the next screen gets the token,
                                // origin, login type and the trimmed email, and the intent type is
                                // set to the errorType.
                                if (TextUtils.equals(respBaseResp.data.errorType, "2")) {
                                    //需要帐号密码
                                    Intent intent = new Intent(LinkEmailActivity.this, LinkEmailPasswordActivity.class);
                                    intent.setType(respBaseResp.data.errorType);
                                    intent.putExtra("token", token);
                                    intent.putExtra("from", from);
                                    intent.putExtra("login_type", loginType);
                                    intent.putExtra("email", email);
                                    startActivity(intent);
                                } else if (TextUtils.equals(respBaseResp.data.errorType, "3")) {
                                    // For "3", the server's own message is shown in a simple
                                    // dialog and the user stays here.
                                    DialogHelper.showSimpleDialog(getContext(), respBaseResp.data.msg, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(LinkEmailActivity.this, msg);
                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_email);
        // Registration is required for onEventMainThread to receive ResultWrapper posts.
        registerEventBus();
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper event) {
        // Only code 100 closes the screen. LinkEmailPasswordActivity handles the same code, so one
        // such event closes both link screens that are registered.
        if (event.getCode() == 100) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }
}
