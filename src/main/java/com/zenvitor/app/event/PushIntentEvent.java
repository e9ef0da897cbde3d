/*
 * Collects a push notification into one event object from any of four sources: an Android Intent,
 * a Firebase RemoteMessage, a OneSignal open result or a OneSignal notification. The three message
 * constructors flatten their payload into the params map, writing the visible title and body under
 * "title" and "body" next to any custom data keys. buildDeepLink then looks for a "deeplink"
 * value, first in the intent extras and then in params, and tags it as coming from a push.
 * firebaseFront is true only when the RemoteMessage constructor built the event.
 */
package com.zenvitor.app.event;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvitor.app.framework.util.StringUtils;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import renveno.common.url.CrashUtils;

public class PushIntentEvent {
    public Intent intent;
    /**
     * Null after the Intent constructor; each of the other three constructors sets it.
     */
    public Map<String, String> params;
    public OSNotification notification;
    public boolean firebaseFront;
    /**
     * Set only by the Firebase constructor, and only when the data carries a "custom" key.
     */
    public boolean fromOneSignalButHandleByFirebase;
    /**
     * Filled only by the two OneSignal constructors, so it stays null for Intent and Firebase
     * events.
     */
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
            // buildUpon keeps any query the link already has, so the two new parameters come after
            // it.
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
        if (params == null) {
            // The data map itself becomes params, so the title and body below are written into
            // that same map.
            params = remoteMessage.getData();
        }

        // A non-empty visible title or body replaces any "title" or "body" key that came in the
        // data map.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(notification.getTitle())) {
                params.put("title", notification.getTitle());
            }
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(notification.getBody())) {
                params.put("body", notification.getBody());
            }
        }

        // Only the presence of the "custom" key matters here; its value is not read.
        if (this.params != null && this.params.get("custom") != null) {
            this.fromOneSignalButHandleByFirebase = true;
        }
    }

    public PushIntentEvent(OSNotificationOpenResult result) {
        OSNotificationPayload osNotification = result.notification.payload;
        JSONObject data = osNotification.additionalData;
        // Concatenating with "" turns the id into a string, and turns a null id into the text
        // "null".
        notificationId = osNotification.notificationID + "";

        firebaseFront = false;

        if (params == null) {
            params = new HashMap<>();
        }
        try {
            // Without additional data only title and body are stored, and here a non-null but
            // empty value is still kept.
            if (data == null) {
                if (osNotification.title != null) {
                    params.put("title", osNotification.title);
                }
                if (osNotification.body != null) {
                    params.put("body", osNotification.body);
                }
            } else {
                // Every additional-data key is copied as a string first, so the non-empty title
                // and body below override data keys of the same name.
                Iterator<String> keys = data.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, data.getString(key));
                }
                if (StringUtils.isNotEmpty(osNotification.title)) {
                    params.put("title", osNotification.title);
                }
                if (StringUtils.isNotEmpty(osNotification.body)) {
                    params.put("body", osNotification.body);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a JSON read error, is recorded and the constructor returns
            // normally, keeping whatever keys were copied before it.
            CrashUtils.recordException(e);
        }

    }

    public PushIntentEvent(OSNotification result) {
        // Only this constructor keeps the OneSignal notification object itself.
        this.notification = result;
        // Logs the whole notification before any of its fields is read.
        CrashUtils.logMessage("result:" + result.toString());
        OSNotificationPayload osNotification = result.payload;
        JSONObject data = osNotification.additionalData;
        notificationId = osNotification.notificationID + "";

        firebaseFront = false;

        if (params == null) {
            params = new HashMap<>();
        }
        // Copies with the same rules and order as the OSNotificationOpenResult constructor.
        try {
            if (data == null) {
                if (osNotification.title != null) {
                    params.put("title", osNotification.title);
                }
                if (osNotification.body != null) {
                    params.put("body", osNotification.body);
                }
            } else {
                Iterator<String> keys = data.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    params.put(key, data.getString(key));
                }
                if (StringUtils.isNotEmpty(osNotification.title)) {
                    params.put("title", osNotification.title);
                }
                if (StringUtils.isNotEmpty(osNotification.body)) {
                    params.put("body", osNotification.body);
                }
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }

    }
}
