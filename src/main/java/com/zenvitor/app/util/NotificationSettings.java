/*
 * Tracks whether the user receives notifications by combining the system permission with two
 * in-app switches. The switches are kept in the LibKit session under "settings_notify_promotions"
 * and "settings_notify_order", and each defaults to "1". syncNotificationCloseState stores when
 * notifications were first found off, together with a reminder stage. showReminderIfDue then reads
 * both values to decide whether to show PushPromptDialog. Run the sync first, or showReminderIfDue
 * finds no close time and does nothing. updatePushStatus sends the switches to the server, and
 * openNotificationSettings opens the system page.
 */
package com.zenvitor.app.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import renveno.common.LibKit;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.home.notify.PushPromptDialog;

import logging.core.AppLogger;

/**
 * Notification相关的信息获取和设置
 */
public class NotificationSettings {
    /**
     * When everything is on, the close time is reset to 0 and the stage to -1, and
     * showReminderIfDue ignores both. When something is off, only the first sync stores the
     * current time. Later syncs keep that time, so the wait is measured from when the state was
     * first found off.
     */
    public static void syncNotificationCloseState() {
        boolean isEnable = areAppNotificationsEnabled(BaseApplication.getAppContext());
        boolean pushState = isPushEnabled();

        if (isEnable && pushState) {
            LibKit.getSession().putLong("settings_notify_close_time", 0L);
            LibKit.getSession().putInt("setting_notify_close_alert_time", -1);
        } else {
            long time = LibKit.getSession().getLong("settings_notify_close_time");
            if (time == 0) {
                //开启时权限关闭或者app内push关闭，记录关闭时间
                LibKit.getSession().putLong("settings_notify_close_time", System.currentTimeMillis());
                LibKit.getSession().putInt("setting_notify_close_alert_time", 0);
            }
        }
    }

    private static boolean isPushEnabled() {
        // Both switches must be exactly "1". Any other stored value counts as off.
        return TextUtils.equals(getPromotionPushSetting(), "1") && TextUtils.equals(getOrderPushSetting(), "1");
    }

    public static String getOrderPushSetting() {
        return LibKit.getSession().getString("settings_notify_order", "1");
    }

    private static void showReminderDialog(Context context) {
        PushPromptDialog pushPromptDialog = new PushPromptDialog(context);
        // The dialog cannot be dismissed by touching outside it.
        pushPromptDialog.setCanceledOnTouchOutside(false);
        pushPromptDialog.show();
    }

    //更新push开关
    public static void updatePushStatus() {
        // Both callbacks are empty, so the local switches stay as they are whether the request
        // succeeds or fails.
        JmHttp.apis().updatePushStatus(AppState.getInstance().sessionKey, getPromotionPushSetting(), getOrderPushSetting())
                .enqueue(new CustomBgCallback<BaseResp>() {
                    @Override
                    public void onResult(BaseResp baseResp) {
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    public static boolean areAppNotificationsEnabled(Context context) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        // This checks the app-wide system setting, not individual channels.
        return compat.areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            // These extra names are added alongside the standard extras for older settings screens
            // that read them.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logError(e);
            // If the notification settings screen cannot be started, the general app details
            // screen opens instead. This second start is not inside a try.
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    public static String getPromotionPushSetting() {
        return LibKit.getSession().getString("settings_notify_promotions", "1");
    }

    public static void showReminderIfDue(Context context) {
        long time = LibKit.getSession().getLong("settings_notify_close_time");
        int alertType = LibKit.getSession().getInt("setting_notify_close_alert_time");
        // A close time of 0 means notifications are on or were never found off.
        if (time == 0) return;

        // Stages 0, 1 and 2 wait 1, 7 and 30 days; any other stage shows nothing. For example, at
        // stage 0 with a close time 25 hours ago, 25 hours is more than INTERVAL_DAY, so the
        // dialog shows. This method changes no stored value, so every call while the reminder is
        // overdue shows the dialog again.
        switch (alertType) {
            case 0:
                //距离关闭通知一天
                if (System.currentTimeMillis() - time > AlarmManager.INTERVAL_DAY) {
                    showReminderDialog(context);
                }
                break;
            case 1:
                //距离关闭通知七天
                if (System.currentTimeMillis() - time > AlarmManager.INTERVAL_DAY * 7) {
                    showReminderDialog(context);
                }
                break;
            case 2:
                //距离关闭通知30天
                if (System.currentTimeMillis() - time > (AlarmManager.INTERVAL_DAY * 30L)) {
                    showReminderDialog(context);
                }
                break;
            default:
        }
    }
}
