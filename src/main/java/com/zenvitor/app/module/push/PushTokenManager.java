/*
 * Keeps push registration state in step with the server. saveFirebaseToken stores a new FCM token
 * in AppState and the session. Logged-out users are then subscribed to the promo topic, while
 * logged-in users get their tags resent and a server sync. syncOneSignalState gathers tokens,
 * device, email, OneSignal id, ad id, launch flag, logout flag and both notification preferences
 * into a map and posts it in the background; on success it copies the OneSignal id into
 * sessionLabel. isFcmMessage and showNotificationDialog let screens detect FCM launches and show a
 * foreground push as a dialog that can open its deep link.
 */
package com.zenvitor.app.module.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.PushIntentEvent;
import com.zenvitor.app.framework.util.StringUtils;
import timber.log.Timber;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.util.NotificationSettings;

import java.util.HashMap;
import java.util.Map;


public class PushTokenManager {
    public static void saveFirebaseToken(Context appContext, String newToken) {
        AppState sessionState = AppState.getInstance();

        // Stored in memory and in the session before any branch, so later syncs can fall back to
        // the stored token.
        sessionState.firebaseToken = newToken;
        LibKit.getSession().putString("firebase_token_id", newToken);
        if (!sessionState.loggedIn) {
            subscribePromoTopic();
        }


        // Logged-out users stop after the topic subscription; only logged-in users reach the tag
        // update and the server sync.
        if (!sessionState.loggedIn) {
            return;
        }

        OneSignalManager.sendUserTags();

        syncOneSignalState(false);

    }

    /**
     * subscribe promotion topic for push
     */
    public static void subscribePromoTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/promo");

    }


    public static void syncOneSignalState(boolean isLogout) {
        // Errors while building the request are logged rather than thrown; network failures reach
        // onFail instead.
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            if (FirebaseInstanceId.getInstance() != null) {
                // The current token is preferred, with the stored one as fallback; if both are
                // empty the "token" key is left out.
                String newToken = FirebaseInstanceId.getInstance().getToken();
                if (StringUtils.isEmpty(newToken))
                    newToken = LibKit.getSession().getString("firebase_token_id");
                if (!StringUtils.isEmpty(newToken))
                    paramMap.put("token", newToken);
            }
            paramMap.put("device_id", AppState.getInstance().deviceKey);
            if (AppState.getInstance().userInfo != null && !TextUtils.isEmpty(AppState.getInstance().userInfo.email)) {

                paramMap.put("email", AppState.getInstance().userInfo.email);
            }

            // Sent only once OneSignalManager's ids callback has stored a player id.
            if (!TextUtils.isEmpty(AppState.getInstance().sessionKey)) {
                paramMap.put("one_signal_id", AppState.getInstance().sessionKey);
            }
            if (!TextUtils.isEmpty(AppState.getInstance().sessionKey)) {
                paramMap.put("one_signal_id", AppState.getInstance().sessionKey);
            }

            String adwords = LibKit.getSession().getString("device_adid");
            if (!TextUtils.isEmpty(adwords))
                paramMap.put("adwords", adwords);

            // Sent as "1" or "0"; is_sign_out is added only on logout.
            paramMap.put("firstStart", AppState.getInstance().firstLaunch ? "1" : "0");

            if (isLogout)
                paramMap.put("is_sign_out", "1");

            paramMap.put("latest_news", NotificationSettings.getPromotionPushSetting());
            paramMap.put("order_change", NotificationSettings.getOrderPushSetting());

            JmHttp.apis().saveOneSignalTokenState(paramMap).enqueue(new CustomBgCallback<String>() {
                @Override
                public void onFail(String exceptionMsg) {
                    Timber.d("exceptionMsg %s", exceptionMsg);
                }

                @Override
                public void onResult(String result) {


                    BaseResp resp = BaseResp.parse(result);
                    if (resp.isSuccess()) {
                        // The OneSignal id is copied into sessionLabel only after the server
                        // reports success.
                        AppState.getInstance().sessionLabel = AppState.getInstance().sessionKey;
                    } else {
                        // Unsuccessful responses are reported to analytics with the server's
                        // message.
                        AnalyticsTracker.trackSignalFail(resp.msg);
                    }
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }

    }


    // firebase push
    public static boolean isFcmMessage(Intent intent) {
        // A message counts as FCM only when its extras hold a non-empty "google.message_id"; an
        // Intent with no extras gives false.
        Bundle dataBundle = intent.getExtras();
        if (dataBundle == null) {
            return false;
        }
        String fcmMessageId = dataBundle.getString("google.message_id");

        return StringUtils.isNotEmpty(fcmMessageId);
    }


    public static void showNotificationDialog(Context context, PushIntentEvent pushIntent) {
        Map<String, String> data = pushIntent.params;
        String title = data.get("title");
        String message = data.get("body");


        // Both title and body are required; a push missing either shows no dialog.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(message)) {
            return;
        }


        final String url = pushIntent.buildDeepLink();

        MaterialDialog.Builder builder = DialogHelper.createDialogBuilder(context);

        builder.content(message);
        builder.title(title);
        // The dialog cannot be dismissed with back or an outside tap, so the user must press a
        // button.
        builder.cancelable(false);
        builder.positiveText(context.getString(R.string.dialog_positive_ok));
        // Without a deep link the dialog has a single OK button. With one, the positive button
        // becomes "view detail" with a cancel beside it.
        if (StringUtils.isNotEmpty(url)) {
            builder.positiveText(context.getString(R.string.view_detail));
            builder.negativeText(context.getString(R.string.dialog_negative_cancel));
            builder.onAny((MaterialDialog materialDialog, DialogAction dialogAction) -> {

                // Only the positive button tracks the click and routes; cancel just closes the
                // dialog.
                if (DialogAction.POSITIVE == dialogAction && StringUtils.isNotEmpty(url)) {
                    AnalyticsTracker.trackPushClickNotification(pushIntent.notification);

                    // Sets the next page's referral to "push" before routing to the deep link.
                    EventBuilder.instance.setNextRefUrl("push");
                    DeeplinkRouter.route(url, context);
                }
            });
        }
        builder.show();

    }


}
