package com.zenvitor.app.event;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvitor.app.framework.util.StringUtils;
import com.onesignal.OSNotification;
import com.onesignal.c0;
import com.onesignal.d0;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import renveno.common.url.CrashUtils;

/**
 * Collects a push's fields into params, whether it arrives as an Intent, a RemoteMessage or a
 * OneSignal notification.
 */
public class PushIntentEvent {
    public Intent intent;
    public Map<String, String> params;
    public OSNotification notification;
    public boolean firebaseFront;
    public boolean fromOneSignalButHandleByFirebase;
    public String notificationId;
    public boolean appInFocus;

    public PushIntentEvent(Intent intent) {
        this.intent = intent;
    }

    public String buildDeepLink() {
        String link = "";
        if (intent != null) {
            link = intent.getExtras().getString("deeplink");
        }

        if (StringUtils.isEmpty(link)) {
            if (params != null) {
                link = params.get("deeplink");
            }
        }
        if (StringUtils.isEmpty(link)) {
            return link;
        } else {
            Uri uri = Uri.parse(link);
            Uri.Builder b = uri.buildUpon();
            b.appendQueryParameter("is_push", "1");
            b.appendQueryParameter("notification_id", this.notificationId);
            return b.build().toString();
        }
    }

    @Override
    public String toString() {
        return "PushIntentEvent{" +
                "intent=" + intent +
                ", params=" + params +
                ", isFirebaseFront=" + firebaseFront +
                ", isFromOneSignalButHandleByFirebase=" + fromOneSignalButHandleByFirebase +
                ", isAppInFocus=" + appInFocus +
                '}';
    }

    public PushIntentEvent(RemoteMessage remoteMessage) {
        firebaseFront = true;
        // params is always null on entry, so the map returned by j() is used and written to.
        if (params == null) {
            params = remoteMessage.j();
        }

        RemoteMessage.Notification notification = remoteMessage.k();
        if (notification != null) {
            // Title and body are put after that map is taken, so they replace same-named keys.
            if (org.apache.commons.lang3.g_2.e(notification.b())) {
                params.put("title", notification.b());
            }
            if (org.apache.commons.lang3.g_2.e(notification.a())) {
                params.put("body", notification.a());
            }
        }

        // Only a non-null "custom" entry sets this flag; nothing here clears it.
        if (this.params != null && this.params.get("custom") != null) {
            this.fromOneSignalButHandleByFirebase = true;
        }
    }

    public PushIntentEvent(com.onesignal.c0 result) {
        d0 osNotification = result.a.d;
        JSONObject data = osNotification.f;
        // Concatenating with "" turns any value into text; null becomes "null".
        notificationId = osNotification.a + "";

        firebaseFront = false;

        // params is still null on entry, so a new map is always created.
        if (params == null) {
            params = new HashMap<>();
        }
        // A throw while copying is recorded; keys copied before it stay in params.
        try {
            // Without data, title and body are stored only when non-null.
            if (data == null) {
                if (osNotification.d != null) {
                    params.put("title", osNotification.d);
                }
                if (osNotification.e != null) {
                    params.put("body", osNotification.e);
                }
            } else {
                // Data keys go in first; title and body then overwrite them, but only when
                // non-empty.
                Iterator<String> keys = data.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, data.getString(key));
                }
                if (StringUtils.isNotEmpty(osNotification.d)) {
                    params.put("title", osNotification.d);
                }
                if (StringUtils.isNotEmpty(osNotification.e)) {
                    params.put("body", osNotification.e);
                }
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }

    }

    public PushIntentEvent(OSNotification result) {
        this.notification = result;
        CrashUtils.logMessage("result:" + result.toString());
        // notificationId is never set in this constructor, so it stays null.
        d0 osNotification = result.d;
        JSONObject data = osNotification.f;

        firebaseFront = false;

        if (params == null) {
            params = new HashMap<>();
        }
        // Copies with the same rules and order as the c0 constructor.
        try {
            if (data == null) {
                if (osNotification.d != null) {
                    params.put("title", osNotification.d);
                }
                if (osNotification.e != null) {
                    params.put("body", osNotification.e);
                }
            } else {
                Iterator<String> keys = data.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, data.getString(key));
                }
                if (StringUtils.isNotEmpty(osNotification.d)) {
                    params.put("title", osNotification.d);
                }
                if (StringUtils.isNotEmpty(osNotification.e)) {
                    params.put("body", osNotification.e);
                }
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }

    }
}
