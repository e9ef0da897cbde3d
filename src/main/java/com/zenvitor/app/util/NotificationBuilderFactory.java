/*
 * Makes a plain Notification.Builder that fits the running Android version.
 */
package com.zenvitor.app.util;

import android.content.Context;
import android.os.Build;

public class NotificationBuilderFactory {
    public static android.app.Notification.Builder createNotificationBuilder(Context context, String channelName) {
        android.app.Notification.Builder builder;
        // From API 26 the channel constructor is used, with channelName serving as the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new android.app.Notification.Builder(context, channelName);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        return builder;
    }
}
