/*
 * Starts OneSignal with one OneSignalHandler serving as both the opened and the received handler.
 * It hides OneSignal's own display of notifications that arrive in focus, and unsubscribes the
 * device when notifications are disabled. When ids become available, a non-empty player id is
 * stored in the session and in AppState.sessionKey, then sent to the server through
 * PushTokenManager. setup then sends the language and version tags and the promotions and orders
 * opt-in tags.
 */
package com.zenvitor.app.module.push;

import android.content.Context;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.zenvitor.app.config.AppState;
import com.onesignal.OneSignal;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class OneSignalManager {

    public static void setup(Context appContext) {

        OneSignalHandler oneSignalHandler = new OneSignalHandler();

        OneSignal.NotificationOpenedHandler notificationOpenedHandler = oneSignalHandler;
        OneSignal.NotificationReceivedHandler notificationReceivedHandler = oneSignalHandler;

        OneSignal.Builder builder = OneSignal.startInit(appContext);
        builder.setNotificationOpenedHandler(notificationOpenedHandler);
        builder.setNotificationReceivedHandler(notificationReceivedHandler);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        // Nothing is shown in focus here; OneSignalHandler posts an event for in-focus
        // notifications instead.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
        builder.init();


        // The callback may run after setup returns, so the tag calls below do not wait for the
        // player id.
        OneSignal.idsAvailable((OneSignal.IdsAvailableHandler) (playerId, registrationId) -> {
            if (StringUtils.isEmpty(playerId)) {
                return;
            }

            LibKit.getSession().putString("onesignal_play_id", playerId);
            AppState.getInstance().sessionKey = playerId;

            PushTokenManager.syncOneSignalState(false);
        });

        sendUserTags();

        setPromotionsNotificationTag();
        setOrderNotificationTag();

    }

    public static void setOrderNotificationTag() {
        // The session value defaults to "1" when unset, so both tags start opted in.
        OneSignal.sendTag("orders", LibKit.getSession().getString("settings_notify_order", "1"));
    }

    public static void setPromotionsNotificationTag() {
        OneSignal.sendTag("Promotions", LibKit.getSession().getString("settings_notify_promotions", "1"));
    }

    public static void sendUserTags() {
        JSONObject jsonObject = new JSONObject();
        try {
            AppState appState = AppState.getInstance();
            jsonObject.put("lang", appState.languageKey);
            // For example, a version name of 1.4.2 is sent as "V1.4.2".
            jsonObject.put("app_version", String.format("V%s", appState.appVersionName));
            OneSignal.sendTags(jsonObject);
        } catch (Throwable e) {
            // Any failure building or sending tags is recorded instead of thrown, so callers such
            // as setup and saveFirebaseToken carry on.
            CrashUtils.recordException(e);
        }
    }

}
