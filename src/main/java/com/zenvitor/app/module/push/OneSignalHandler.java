/*
 * Handles OneSignal callbacks for both opened and received notifications. On open, it tracks the
 * click, brings MainActivity forward if the app was not in focus, then routes the push through
 * DeeplinkRouter. On receipt, it tracks the receipt and, only while the app is in focus, posts a
 * PushIntentEvent on the event bus.
 */
package com.zenvitor.app.module.push;

import android.content.Intent;

import com.zenvitor.app.event.PushIntentEvent;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.util.AnalyticsTracker;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class OneSignalHandler implements OneSignal.NotificationOpenedHandler, OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult openedResult) {
        timber.log.Timber.tag("<notify>").d("open notify");
        PushIntentEvent pushIntentEvent = new PushIntentEvent(openedResult);
        AnalyticsTracker.trackPushClick(openedResult);

        if (!openedResult.notification.isAppInFocus) {
            Intent intent = new Intent(BaseApplication.getAppContext(), MainActivity.class);
            // NEW_TASK is required when starting an activity from the application context.
            // REORDER_TO_FRONT brings an existing MainActivity in the task to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getAppContext().startActivity(intent);
        }

        // Routing runs whether or not the app was in focus, after any launch request above.
        DeeplinkRouter.handlePush(pushIntentEvent, BaseApplication.getAppContext());
    }


    @Override
    public void notificationReceived(OSNotification notification) {
        timber.log.Timber.tag("<notify>").d("received message");
        AnalyticsTracker.trackPushReceive(notification);

        if (!notification.isAppInFocus) {
            // Receipts in the background stop after tracking and post no event.
            return;
        }

        PushIntentEvent pushIntentEvent = new PushIntentEvent(notification);
        timber.log.Timber.d(pushIntentEvent.toString(), new Object[0]);
        // Always true at this point because of the earlier return; subscribers can read it to tell
        // a foreground arrival.
        pushIntentEvent.appInFocus = notification.isAppInFocus;

        EventBusUtils.post(pushIntentEvent);

    }

}
