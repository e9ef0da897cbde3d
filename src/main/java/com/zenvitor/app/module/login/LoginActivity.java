/*
 * Runs a two-page sign-in and registration screen with email/password forms and Google and
 * Facebook buttons. setupPages inflates both pages into a ViewPager whose adapter sets up each
 * page's listeners, while bindViews re-points the shared input fields at the page currently shown,
 * so validation and submission read the visible form. Button taps go through validateInput and,
 * when it passes, on to LoginHelper; a failed check shakes the button. Social sign-in runs through
 * DallatixLogin, which reports back through the LoginListener methods. ResultWrapper events then
 * close the screen, show an error or switch pages by code.
 */
package com.zenvitor.app.module.login;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;
import renveno.login.DallatixLogin;
import renveno.login.callback.LoginListener;
import renveno.login.model.SocialLoginError;
import renveno.login.model.SocialLoginResult;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.NewUserCouponTextHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.exception.SignInUpException;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.login.auth.LoginHelper;
import com.zenvitor.app.module.login.view.EmailSuggestAdapter;
import com.zenvitor.app.module.newuser.mode.NewUserCouponText;
import com.zenvitor.app.module.pwd.ForgetPasswordActivity;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

import logging.core.AppLogger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LoginListener so DallatixLogin can report social sign-in success, error and cancel
 * back to this screen.
 */
public class LoginActivity extends CustomActivity implements LoginListener {

    /**
     * These three are assigned by LoginActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    CustomRegularTextView mTvPrivacyPolicy;
    /**
     * These five fields are not tied to one page: bindViews re-points them at the views of
     * whichever page was bound last.
     */
    AppCompatAutoCompleteTextView emailInput;
    AppCompatEditText passwordInput;
    AppCompatEditText confirmPasswordInput;
    TextView errorText;
    ImageView clearEmailButton;
    private String fromSource;
    private CheckBox acceptCheckBox;
    private TextView registerTipsText;
    /**
     * Last text seen in a watched email field; result codes 102 and 103 copy it into the field of
     * the page they switch to.
     */
    private String typedEmail;
    private DallatixLogin loginHelper;

    /**
     * Index 0 is the sign-in page and index 1 the sign-up page; the adapter count, page titles and
     * page-change handling all index this list.
     */
    List<View> pageViews = new ArrayList<>();

    /**
     * Titles by page index, read by getPageTitle and turned into tabs by setupWithViewPager.
     */
    Integer[] pageTitleIds = new Integer[]{R.string.sign_in, R.string.sign_in_register};

    Context appContext;

    View currentPage;

    private void submitEmailLogin() {
        String email = emailInput.getText().toString().trim();
        if (email.contains(" ")) {
            email = email.replaceAll(" ", "");
            // Writing back fires the field's text watchers, which hide the error text.
            emailInput.setText(email);
        }
        LoginHelper.loginWithEmail(this, email, passwordInput.getText().toString().trim(), fromSource, getRequestManager());
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Cleans the email the same way as submitEmailLogin, then registers with the password and its
     * confirmation, each trimmed at both ends.
     */
    private void submitRegister() {
        String email = emailInput.getText().toString().trim();
        if (email.contains(" ")) {
            email = email.replaceAll(" ", "");
            emailInput.setText(email);
        }
        LoginHelper.registerWithEmail(this, email, passwordInput
                        .getText().toString().trim(),
                confirmPasswordInput.getText().toString().trim(), fromSource);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Both pages are inflated without being attached (attachToRoot false) so that instantiateItem
     * can add them to the pager itself.
     */
    private void setupPages() {
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.login_page_signin, mViewPager, false));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.login_page_signup, mViewPager, false));
        mViewPager.setAdapter(new PagerAdapter() {

            // Any edit in a watched field hides the error text by passing an empty message to
            // showError.
            private TextWatcher createTextWatcher() {
                return new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        showError("");
                    }
                };
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(pageTitleIds[position]);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            // Runs the page-specific setup, binds the shared fields to this page so the listeners
            // and adapter below attach to its own views, then rebinds to the current item so the
            // fields point at the visible page again.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View newPageView = pageViews.get(position);
                if (position == 0) {
                    setupSignInPage(newPageView);
                } else {
                    setupSignUpPage(newPageView);
                }
                bindViews(newPageView);
                emailInput.addTextChangedListener(createTextWatcher());
                passwordInput.addTextChangedListener(createTextWatcher());
                // Only the sign-up page has a confirm field; findViewById returns null on the
                // sign-in page, hence the check.
                if (confirmPasswordInput != null) {
                    confirmPasswordInput.addTextChangedListener(createTextWatcher());
                }
                clearEmailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emailInput.setText("");
                    }
                });

                emailInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shortcuts that fill in test accounts
                        if (s.toString().equals("@demo")) {
                            emailInput.setText("tester@example.com");
                            passwordInput.setText("PASSWORD_PLACEHOLDER");
                        } else if (s.toString().equals("@cc")) {
                            emailInput.setText("demo@example.com");
                            passwordInput.setText("PASSWORD_PLACEHOLDER");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear button is shown only while the field has text.
                        clearEmailButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                        typedEmail = s.toString();
                    }
                });

                // Domain suffixes that EmailSuggestAdapter offers as completions for the email
                // field.
                ArrayList<String> datas = new ArrayList<>();
                datas.add("@gmail.com");
                datas.add("@hotmail.com");
                datas.add("@yahoo.com");
                datas.add("@mail.ru");
                datas.add("@aol.com");
                datas.add("@hotmail.co.uk");
                datas.add("@live.com");
                datas.add("@msn.com");
                emailInput.setAdapter(new EmailSuggestAdapter(LoginActivity.this, datas));
                // 28dp of horizontal padding on both sides, converted to pixels for this device.
                newPageView.setPadding(ToastUtils.dpToPx(appContext, 28), 0, ToastUtils.dpToPx(appContext, 28), 0);
                container.addView(newPageView);
                // Without this the shared fields would stay on the page just instantiated, which
                // may not be the one on screen.
                bindViews(pageViews.get(mViewPager.getCurrentItem()));
                return newPageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }
        });

        // Binds to page 0 at once so the fields are set before the pager lays out any page or
        // reports a selection.
        currentPage = pageViews.get(0);
        bindViews(currentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = pageViews.get(position);
                bindViews(pageViews.get(position));
            }
        });
        // Builds the tabs from the adapter's titles; selecting a tab changes the page, which runs
        // onPageSelected.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Passes the trimmed email under "email" so the forgot-password screen can start with it.
     */
    private void openForgetPassword() {
        String email = emailInput.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        openActivity(ForgetPasswordActivity.class, bundle);
    }

    private void setupSignUpPage(View view) {
        View signUp = view.findViewById(R.id.sign_up);
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded before validation, so attempts that fail validation are
                // recorded too.
                RecordSender.recordPageView("18343044150\t.deals\tAndroid\tregister\tclick\tmiddle_signUp_button_181210\t\u70b9\u51fb\u6ce8\u518c", getRequestManager());
                // true turns on the email format check inside validateInput.
                if (validateInput(true)) {
                    submitRegister();
                } else {
                    shakeView(v).start();
                }

            }
        });

        registerTipsText = view.findViewById(R.id.tv_register_tips);

        acceptCheckBox = view.findViewById(R.id.cb_accept);
        // The link is built as HTML so that Html.fromHtml puts a URLSpan over the terms-of-use
        // words.
        String classAttribute = "<a href='" + SiteUrls.getTermsUrl() + "'>";
        CharSequence rText = Html.fromHtml(getString(R.string.i_agree_to_chicdeals) + " "
                + classAttribute + getString(R.string.terms_of_use) + "</a>");
        TextView mTvConditions = view.findViewById(R.id.tv_conditions);
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                rText);
        int length = rText.length();
        URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
        // Each URLSpan is replaced by a ClickableSpan over the same range and flags, so a tap is
        // routed through DeeplinkRouter rather than the default link handling, drawn underlined in
        // grey.
        for (URLSpan s : spans) {
            int start = spannable.getSpanStart(s);
            int end = spannable.getSpanEnd(s);
            int flags = spannable.getSpanFlags(s);
            final String url = s.getURL();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeeplinkRouter.route(url, LoginActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(appContext, R.color.text_grey_666666));
                }
            };
            spannable.setSpan(clickableSpan, start, end, flags);
            spannable.removeSpan(s);
        }
        mTvConditions.setLinksClickable(true);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        mTvConditions.setMovementMethod(LinkMovementMethod.getInstance());
        mTvConditions.setText(spannable);
        // Shows any coupon text already held; later updates arrive through
        // onNewUserCouponTextUpdateEvent.
        showCouponText(NewUserCouponManager.getInstance().getCouponText());
    }

    /**
     * An id of 0 means there is no message, and nothing is shown.
     */
    private void showErrorRes(int errorStringId) {
        if (errorStringId != 0) {
            showError(getString(errorStringId));
        }
    }

    /**
     * An empty or null-like message hides the error view; the early return covers a bound page
     * with no error view.
     */
    private void showError(String msg) {
        if (errorText == null) {
            return;
        }

        if (com.zenvitor.app.framework.util.StringUtils.isEmpty(msg)) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(msg);
        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();

        Intent intent = getIntent();
        // Without extras, fromSource stays null and no view event is dispatched.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        fromSource = intent.getExtras().getString("from");
        String deeplinkParam = intent.getExtras().getString("deeplink_uri");
        // When StringUtils.isNotEmpty holds for the deeplink value, that value replaces "from" as the
        // source passed to login and register.
        if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(deeplinkParam)) {
            fromSource = deeplinkParam;
        }
        EventBuilder requestManager = getRequestManager();
        // The channel gets the deeplink value even when it is null or empty, independent of the
        // override above.
        requestManager.setChannel(deeplinkParam);
        requestManager.dispatchEvent("view");
    }

    @Override
    public void initViews() {
        // Prefills the email of the currently bound form when the intent carries signin_def_mail,
        // and shows its clear button.
        String email = getIntent().getStringExtra("signin_def_mail");
        if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(email)) {
            emailInput.setText(email);
            clearEmailButton.setVisibility(View.VISIBLE);
        }
        // Opens the sign-up page directly when the parsed deeplink authority contains "signup".
        if (parseDeeplinkUri()) {
            String authority = deeplinkUri.getAuthority();
            if (authority != null && authority.contains("signup")) {
                mViewPager.setCurrentItem(1, true);
            }
        }
        // Same span replacement as the terms link on the sign-up page, here for the privacy-policy
        // link.
        String classAttribute = "<a href='" + SiteUrls.getPrivacyPolicyUrl() + "'>";
        CharSequence rText = Html.fromHtml(getString(R.string.by_clicking_this_button) + " "
                + classAttribute + getString(R.string.privacy_policy) + ".</a>");
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                rText);
        int length = rText.length();
        URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
        for (URLSpan s : spans) {
            int start = spannable.getSpanStart(s);
            int end = spannable.getSpanEnd(s);
            int flags = spannable.getSpanFlags(s);
            final String url = s.getURL();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeeplinkRouter.route(url, LoginActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(ContextCompat.getColor(appContext, R.color.text_grey_666666));
                }
            };
            spannable.setSpan(clickableSpan, start, end, flags);
            spannable.removeSpan(s);
        }
        mTvPrivacyPolicy.setLinksClickable(true);
        mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPrivacyPolicy.setText(spannable);

        // Hides the Facebook button when LibKit.firebaseTestLab is set.
        if (LibKit.firebaseTestLab) {
            findViewById(R.id.btn_sign_facebook).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets DallatixLogin finish the sign-in flows it started with loginWithGoogle
        // or loginWithFacebook.
        loginHelper.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by LoginActivity_ViewBinding for the back, Google and Facebook buttons; each social
     * tap is recorded before DallatixLogin starts its flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sign_google:
                RecordSender.recordPageView("18343044149\t.deals\tAndroid\tlogin\tclick\tbottom_google_button_181210\t\u4f7f\u7528google\u8d26\u53f7\u767b\u5165", getRequestManager());
                loginHelper.loginWithGoogle();
                break;
            case R.id.btn_sign_facebook:
                RecordSender.recordPageView("18343044148\t.deals\tAndroid\tlogin\tclick\tbottom_facebook_button_181210\t\u4f7f\u7528facebook\u8d26\u53f7\u767b\u5165", getRequestManager());
                loginHelper.loginWithFacebook();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding and setting appContext come before setupPages, which uses mViewPager, mTabLayout
        // and appContext.
        ButterKnife.bind(this);
        appContext = this;

        registerEventBus();
        setupStatusBar();
        setupPages();

        // DallatixLogin gets this activity both as host and as the LoginListener that receives its
        // results.
        loginHelper = new DallatixLogin(this, this);
        // The Google provider gets the web client id and direct login before any button tap can
        // start it.
        loginHelper.getGoogleProvider().setServerClientId(getString(R.string.default_web_client_id));
        loginHelper.getGoogleProvider().setDirectLogin(true);

    }

    /**
     * Code 100 sets RESULT_OK and closes; 101 shows the message; 103 and 102 switch to page 0 and
     * page 1, restore typedEmail and focus the password; 104 opens forgot password; other codes
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(ResultWrapper resultWrapper) {
        switch (resultWrapper.getCode()) {
            case 100:
                setResult(RESULT_OK);
                finish();
                break;
            case 101:
                showError(resultWrapper.getMessage());
                break;
            case 103:
                // When the page changes, setCurrentItem runs onPageSelected, which rebinds the
                // fields, so the lines after it act on the new page's views.
                mViewPager.setCurrentItem(0, true);
                emailInput.setText(typedEmail);
                passwordInput.requestFocus();
                break;
            case 102:
                mViewPager.setCurrentItem(1, true);
                emailInput.setText(typedEmail);
                passwordInput.requestFocus();
                break;
            case 104:
                openForgetPassword();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCouponTextUpdateEvent(NewUserCouponTextHolder newUserCouponTextHolder) {
        showCouponText(newUserCouponTextHolder.getNewUserCouponText());
    }

    /**
     * Checks run in order and stop at the first failure, whose message is shown. They test for an
     * empty email, an empty password, a bad email format (sign-up only), a trimmed password under
     * 6 characters and a space in the password. On page 1 they also test for an empty
     * confirmation, a mismatched confirmation and an unticked terms box.
     */
    private boolean validateInput(boolean isSignUp) {
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(emailInput.getText())) {
            showErrorRes(R.string.please_input_email);
            return false;
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            showErrorRes(R.string.please_input_pwd);
            return false;
        }

        if (!StringUtils.isEmail(emailInput.getText().toString()) && isSignUp) {
            showErrorRes(R.string.please_input_valid_email_pwd);
            return false;
        }

        // Length counts the trimmed password: "  abc12  " trims to "abc12", 5 characters, and
        // fails; "abc 123" has 7 and passes here but fails the space check below.
        if (password.length() < 6) {
            showErrorRes(R.string.password_must_than_6);
            return false;
        }
        if (password.contains(" ")) {
            showErrorRes(R.string.password_contain_space);
            return false;
        }
        // These three checks use the pager position, not isSignUp, to decide whether the sign-up
        // fields apply.
        if (mViewPager.getCurrentItem() == 1 && TextUtils.isEmpty(confirmPasswordInput.getText())) {
            showErrorRes(R.string.please_input_confirm_pwd);
            return false;
        }
        // Compares the untrimmed text, so "abcdef " against "abcdef" fails even though both trim
        // to the same password.
        if (mViewPager.getCurrentItem() == 1 && !confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
            showErrorRes(R.string.password_must_be_same);
            return false;
        }
        if (mViewPager.getCurrentItem() == 1 && !acceptCheckBox.isChecked()) {
            showErrorRes(R.string.you_are_agreeing_to);
            return false;
        }
        return true;
    }

    private void setupSignInPage(View view) {
        // Prefills the email stored in the session into the email field as currently bound.
        String logEmail = LibKit.getSession().getString("email");
        if (StringUtils.isNotEmpty(logEmail)) {
            emailInput.setText(logEmail);
            clearEmailButton.setVisibility(View.VISIBLE);
        }

        View signIn = view.findViewById(R.id.sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordSender.recordPageView("18343044147\t.deals\tAndroid\tlogin\tclick\tmiddle_signIn_button_181210\t\u70b9\u51fb\u767b\u5f55", getRequestManager());
                // false skips the email format check, so any non-empty email reaches login.
                if (validateInput(false)) {
                    submitEmailLogin();
                } else {
                    shakeView(v).start();
                }
            }
        });
        View forgetPwd = view.findViewById(R.id.tv_forget_pwd);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgetPassword();
            }
        });
    }

    /**
     * Views the given page lacks come back null, e.g. the confirm field on the sign-in page.
     */
    private void bindViews(View view) {
        emailInput = view.findViewById(R.id.et_email);
        passwordInput = view.findViewById(R.id.et_password);
        confirmPasswordInput = view.findViewById(R.id.et_confirm_password);
        errorText = view.findViewById(R.id.tv_input_error);
        clearEmailButton = view.findViewById(R.id.iv_input_clear);
    }

    /**
     * Builds, without starting, a 500 ms horizontal shake of 5dp each way: keyframes alternate
     * sides at 10%, 26%, 42%, 58%, 74% and 90%, i.e. 50, 130, 210, 290, 370 and 450 ms, and return
     * to 0 at the end.
     */
    public ObjectAnimator shakeView(View view) {
        int increaseInPixels = ToastUtils.dpToPx(appContext, 5);
        PropertyValuesHolder pvhShake = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -increaseInPixels),
                Keyframe.ofFloat(.26f, increaseInPixels),
                Keyframe.ofFloat(.42f, -increaseInPixels),
                Keyframe.ofFloat(.58f, increaseInPixels),
                Keyframe.ofFloat(.74f, -increaseInPixels),
                Keyframe.ofFloat(.90f, increaseInPixels),
                Keyframe.ofFloat(1f, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhShake).setDuration(500);
    }

    /**
     * Null is ignored; registerTipsText is assigned in setupSignUpPage, so this relies on that
     * page having been set up.
     */
    public void showCouponText(NewUserCouponText newUserCouponText) {
        if (newUserCouponText != null) {
            registerTipsText.setText(newUserCouponText.getRegister());
            registerTipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For type 2 the token comes from the Facebook SDK's current AccessToken and is sent with code
     * 1. For type 1 the result's own token is sent with code 2. Other types do nothing.
     */
    @Override
    public void onSuccess(int loginType, SocialLoginResult result) {
        switch (loginType) {
            case 2:
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                LoginHelper.loginWithThirdParty(this, 1, fromSource, accessToken.getToken(), null, null);
                break;
            case 1:
                LoginHelper.loginWithThirdParty(this, 2, fromSource, result.getToken(), null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Logs a SignInUpException naming the provider for types 2, 1 and 3; other types are not
     * logged.
     */
    @Override
    public void onError(int loginType, SocialLoginError error) {
        switch (loginType) {
            case 2:
                AppLogger.logError(new SignInUpException("Facebook SignIn Fail\n" + error.getMessage()));
                break;
            case 1:
                AppLogger.logError(new SignInUpException("Google SignIn Fail\n" + error.getMessage()));
                break;
            case 3:
                AppLogger.logError(new SignInUpException("VK SignIn Fail\n" + error.getMessage()));
                break;
        }
    }

    /**
     * A cancelled social sign-in leaves the screen as it is.
     */
    @Override
    public void onCancel(int loginType) {

    }
}
