/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is wrapped in a
 * PushIntentEvent and posted on the event bus unless the event marks it as a OneSignal message.
 * Each non-empty new token is saved through PushTokenManager and passed to AppsFlyer for uninstall
 * tracking. Notices of deleted messages are only logged.
 */
package com.zenvitor.app.module.push;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenvitor.app.event.PushIntentEvent;
import com.zenvitor.app.framework.util.EventBusUtils;

public class FirebaseMsgService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        timber.log.Timber.tag("<notify>").d("message delete");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        timber.log.Timber.tag("<notify>").d("message received from firebase");
        PushIntentEvent pushIntentEvent = new PushIntentEvent(remoteMessage);
        // The flag is set by the PushIntentEvent constructor; such messages end here without being
        // posted.
        if (pushIntentEvent.fromOneSignalButHandleByFirebase) {
            return;
        }

        EventBusUtils.post(pushIntentEvent);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // An empty token is ignored, so neither the session nor AppsFlyer receives it.
        if (!TextUtils.isEmpty(newToken)) {
            PushTokenManager.saveFirebaseToken(this, newToken);
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), newToken);
        }
    }
}
