/*
 * Listens for the Facebook SDK's app-event flush result broadcast and acts only when the flush
 * ended in a server error. In that case it logs the event count and result locally, sends both as
 * an analytics event, then clears the SDK's stored user data.
 */
package renveno.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import renveno.common.android.logging.AnalyticsReporter;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushResult;

import logging.core.AppLogger;

import java.io.Serializable;
import java.util.HashMap;

public class FbEventResultBroadcastReceiver extends BroadcastReceiver {

    // Reports failed Facebook event flushes and clears the stored user data.
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // -1 marks a broadcast that carried no event count; it is passed on unchanged into the
            // log line and the analytics map.
            int intExtra = intent.getIntExtra("com.facebook.sdk.APP_EVENTS_NUM_EVENTS_FLUSHED", -1);
            Serializable serializableExtra = intent.getSerializableExtra("com.facebook.sdk.APP_EVENTS_FLUSH_RESULT");
            // A reference comparison works here because FlushResult is an enum; a missing extra
            // (null) or any other flush result skips all reporting.
            if (serializableExtra == FlushResult.SERVER_ERROR) {
                AppLogger.log("intExtra %d  serializableExtra %s", intExtra, serializableExtra.toString());
                HashMap<String, String> map = new HashMap<>();
                map.put("APP_EVENTS_NUM_EVENTS_FLUSHED", intExtra + "");
                map.put("APP_EVENTS_FLUSH_RESULT", serializableExtra + "");
                AnalyticsReporter.logEvent("FbEventsError", serializableExtra.toString(), map);
                AppEventsLogger.clearUserData();
            }
        }
    }
}
