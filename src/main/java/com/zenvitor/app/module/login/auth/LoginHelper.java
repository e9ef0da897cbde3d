/*
 * Runs the email sign-in, email registration and Google/Facebook sign-in requests through JmHttp
 * and turns each response into app state, bus events or dialogs. Every success goes to
 * onLoginSuccess, which saves the token, fills the AppState singleton and session storage through
 * applyLoginResult, posts the login events and finishes the calling activity through
 * finishWithRedirect. Failures either open a confirm dialog whose positive button posts a
 * ResultWrapper code for the screen to act on, or go through reportError. logout clears the same
 * AppState fields, token and session email and posts the logout events.
 */
package com.zenvitor.app.module.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import analytics.EventLogger;
import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.ConfigHolder;
import com.zenvitor.app.event.LoginEvent;
import com.zenvitor.app.event.LogoutEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.exception.SignInUpException;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.module.cart.service.CartNumLoader;
import com.zenvitor.app.module.login.LinkEmailActivity;
import com.zenvitor.app.module.push.PushTokenManager;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.AppsflyerKit;
import com.zenvitor.app.util.DialogHelper;

/**
 * 邮箱，第三方登录，登出，管理
 */
public class LoginHelper {
    /**
     * Every login and register failure goes through this one path. It posts code 101 with the
     * message and records a SignInUpException carrying the same text.
     */
    static void reportError(String msg) {
        notifyLoginError(msg);
    }


    /**
     * 注册处理
     *
     * @param activity      源界面
     * @param from          从哪里来
     * @return 注册回调
     */
    private static DialogBgCallback<BaseResp<UserInfoModel>> createRegisterCallback(
            final Activity activity, final String from) {
        return new DialogBgCallback<BaseResp<UserInfoModel>>(
                activity) {
            @Override
            public void onResult(BaseResp<UserInfoModel> resp) {
                // Registration success takes the same path as a login: the register method is
                // logged, onLoginSuccess saves the token and finishes the screen, and the
                // AppsFlyer completion event is sent last with the same activity.
                EventLogger.getTracker().logRegisterMethod("site");
                onLoginSuccess(activity, from, resp);
                AppsflyerKit.trackCompleteRegistration(activity);
            }

            @Override
            public void onFail(String type, String msg) {
                super.onFail(type, msg);
                // Code 705 skips reportError and opens a dialog instead; only a tap on the sign-in
                // button posts ResultWrapper 103, and cancel posts nothing. Every other type goes
                // to reportError.
                if (type.equals("705")) {
                    DialogHelper.showTitledConfirmDialog(activity,
                            activity.getString(R.string.the_email_address_is_already_registered),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.sign_in), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        EventBusUtils.post(new ResultWrapper(103));
                                    }
                                }
                            });
                } else {
                    reportError(msg);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        };
    }


    /**
     * 邮箱登录处理
     *
     * @param activity      源界面
     * @param loginType     登录方式
     * @param from          从哪里来
     * @return 回调
     */
    private static DialogBgCallback<BaseResp<UserInfoModel>> createEmailLoginCallback(
            final Activity activity, final int loginType, final String from) {
        // loginType feeds only the attribution events here; loginWithEmail passes 0.
        return new DialogBgCallback<BaseResp<UserInfoModel>>(activity) {
            @Override
            public void onResult(BaseResp<UserInfoModel> resp) {
                AnalyticsTracker.trackAttribution("Success", loginType, resp.code, resp.msg);
                onLoginSuccess(activity, from, resp);
            }

            @Override
            public void onFail(String type, String msg) {
                super.onFail(type, msg);
                // 700 and 702 each open a dialog and skip both reportError and the Fail
                // attribution event; the positive button posts ResultWrapper 102 for 700 and 104
                // for 702. Every other type is recorded as Fail with code "400" and then reported.
                if (type.equals("700")) {
                    DialogHelper.showTitledConfirmDialog(activity,
                            activity.getString(R.string.the_email_is_not_registered),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.sign_in_register), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        EventBusUtils.post(new ResultWrapper(102));
                                    }
                                }
                            });
                } else if (type.equals("702")) {
                    DialogHelper.showTitledConfirmDialog(activity,
                            activity.getString(R.string.forgot_your_password),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.reset_password), new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        EventBusUtils.post(new ResultWrapper(104));
                                    }
                                }
                            });
                } else {
                    AnalyticsTracker.trackAttribution("Fail", loginType, "400", msg);
                    reportError(msg);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        };
    }

    /**
     * Subscribers get the message as ResultWrapper 101, and the same text is recorded through
     * CrashUtils wrapped in a SignInUpException.
     */
    private static void notifyLoginError(String msg) {
        EventBusUtils.post(new ResultWrapper(101, msg));
        CrashUtils.recordException(new SignInUpException(msg));
    }


    /**
     * resp.data must be non-null, since its token is read first. After the token is saved,
     * applyLoginResult sets AppState and calls finish(); only then are the email and the whole
     * user object (as Gson JSON under user_info_json) written to the session and the success,
     * config, cart-count and push-state updates fired, so subscribers receive them while the
     * screen is already finishing.
     */
    public static void onLoginSuccess(Activity activity, String from, BaseResp<UserInfoModel> resp) {
        UserInfoModel userInfo = resp.data;
        TokenManager.saveToken(userInfo.token);
        applyLoginResult(activity, resp, from);
        LibKit.getSession().putString("email", userInfo.email);
        LibKit.getSession().putString("user_info_json", GsonHelper.getInstance().toJson(userInfo));
        EventBusUtils.post(new ResultWrapper(100));
        EventBusUtils.post(new ConfigHolder());
        CartNumLoader.refreshCartNum();
        // false here is the login counterpart of the true that logout passes.
        PushTokenManager.syncOneSignalState(false);
    }

    public static void loginWithEmail(Activity activity, String email, String pwd, String from,
                                      EventBuilder event) {
        // Only the group of event is sent with the request, and the call is tagged with the
        // activity's simple class name.
        JmHttp.apis()
                .login(email, pwd, event.getGroup())
                .tag(activity.getClass().getSimpleName())
                .enqueue(createEmailLoginCallback(activity, 0, from));
    }

    public static void loginWithThirdParty(final Activity activity, final int loginType,
                                           final String from, final String accessToken, final String openId,
                                           final String email) {
        // 2 为 Google，其余均按 Facebook 登录
        String method = loginType == 2 ? "loginWithGoogle" : "loginWithFacebook";
        // accessToken, openId and email go to the server as given; accessToken, from and loginType
        // are also kept for the link-email screen below.
        JmHttp.apis().thirdPartyLoginNew(method, accessToken, openId, email).tag(
                activity.getClass()
                        .getSimpleName()).enqueue(
                new DialogBgCallback<BaseResp<UserInfoModel>>(activity) {
                    @Override
                    public void onFail(String msg) {
                        // Request failures are recorded as Fail with code "400" and go through
                        // reportError, like an unknown email-login error.
                        AnalyticsTracker.trackAttribution("Fail", loginType, "400", msg);
                        reportError(msg);
                    }

                    @Override
                    public void onResult(BaseResp<UserInfoModel> resp) {
                        // Null data produces no event, dialog or error report. A null errorType is
                        // a success; "1" or "2" opens LinkEmailActivity with errorType as the
                        // intent type and the token, origin and login type as extras, then records
                        // a Fail with the response's error message, without finishing the current
                        // screen. Any other errorType is ignored.
                        if (resp.data != null) {
                            if (resp.data.errorType == null) {
                                AnalyticsTracker.trackAttribution("Success", loginType, resp.code,
                                        resp.msg);
                                onLoginSuccess(activity, from, resp);
                            } else if (TextUtils.equals(resp.data.errorType, "1") ||
                                    TextUtils.equals(resp.data.errorType, "2")) {
                                Intent intent = new Intent(activity, LinkEmailActivity.class);
                                intent.setType(resp.data.errorType);
                                intent.putExtra("token", accessToken);
                                intent.putExtra("from", from);
                                intent.putExtra("login_type", loginType);

                                activity.startActivity(intent);
                                AnalyticsTracker.trackAttribution("Fail", loginType,
                                        "400", resp.errorMsg());
                            }
                        }
                    }
                });
    }

    private static void applyLoginResult(Activity activity, BaseResp<UserInfoModel> resp,
                                         String from) {
        // Global state is set before the events are posted, so subscribers see the logged-in user.
        // The login event is posted even if data is null, but the redirect and ToggleHolder need
        // user info.
        AppState.getInstance().loggedIn = true;
        AppState.getInstance().userInfo = resp.data;
        EventBusUtils.post(new LoginEvent());
        if (AppState.getInstance().userInfo != null) {
            finishWithRedirect(activity, from);
            EventBusUtils.post(new ToggleHolder());
            LibKit.getSession().putString("email", AppState.getInstance().userInfo.email);
        }
    }

    /**
     * The activity always finishes; only the branch differs. A null or empty from gives RESULT_OK.
     * A no-redirect origin finishes without setResult, so the caller gets Android's default
     * RESULT_CANCELED. "checkout_page" posts 302 first, and a "zenvitor" prefix is routed as a
     * deeplink before finishing.
     */
    public static void finishWithRedirect(Activity activity, String from) {
        if (StringUtils.isNotEmpty(from)) {
            // isNoRedirect is checked first, so an origin it accepts finishes silently even if it
            // would also match checkout_page or the zenvitor prefix.
            if (StringUtils.isNoRedirect(from)) {
                activity.finish();
            } else if (from.equals("checkout_page")) {
                EventBusUtils.post(new ResultWrapper(302));
                activity.finish();
            } else if (from.startsWith("zenvitor")) {
                // deeplink 路由
                DeeplinkRouter.route(from, activity);
                activity.finish();
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public static void registerWithEmail(Activity activity, String email, String pwd,
                                         String userName, String from) {
        // userName goes only to the register call; the result is handled by createRegisterCallback
        // with the same from.
        JmHttp.apis()
                .register(email, pwd, userName)
                .tag(activity.getClass().getSimpleName())
                .enqueue(createRegisterCallback(activity, from));
    }

    /**
     * The push state is synced with true first, then the in-memory user, retry counter and token
     * are cleared and the stored email removed; 301, ToggleHolder and LogoutEvent are posted last
     * so subscribers already see the logged-out state. No activity is needed and none is finished.
     */
    public static void logout() {
        PushTokenManager.syncOneSignalState(true);
        AppState.getInstance().loggedIn = false;
        AppState.getInstance().userInfo = null;
        AppState.getInstance().retryCount = 0;
        TokenManager.clearToken();
        LibKit.getSession().remove("email");
        EventBusUtils.post(new ResultWrapper(301));
        EventBusUtils.post(new ToggleHolder());
        EventBusUtils.post(new LogoutEvent());
    }
}
