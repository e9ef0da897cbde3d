/*
 * Reports purchases to Firebase Analytics as an "ecommerce_purchase" event that carries the value,
 * the currency and the info's common and special data; trackOrder makes the same call. The
 * FirebaseAnalytics instance is created once, lazily, from the LibKit context.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;
import renveno.analytics.info.TrackerInfo;
import renveno.common.LibKit;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import logging.core.AppLogger;

public class FirebaseTracker extends BaseTracker {

    private FirebaseAnalytics analytics;

    public synchronized FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(LibKit.getContext());
        }

        return analytics;
    }

    @Override
    public void trackPurchase(Context context, OrderTrackerInfo info) {
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, info.getTotalUsdDouble());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, info.getCurrency());

        // Tracker data is added after value and currency, so a common or special entry with one of
        // those parameter names replaces it with a string.
        putTrackerData(bundle, info);

        // No exception is caught in this method, so failures from info or the SDK reach the
        // caller.
        getAnalytics().logEvent("ecommerce_purchase", bundle);

        if (LibKit.isLogEnabled()) {
            AppLogger.debug("ecommerce_purchase " + bundle.toString());
        }
    }

    @Override
    public void trackEvent(Context context, EventTrackerInfo info) {

    }

    @Override
    public void trackOrder(Context context, OrderTrackerInfo info) {
        trackPurchase(context, info);
    }

    private void putTrackerData(Bundle data, TrackerInfo info) {
        HashMap<String, String> commonData = info.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            Set<Entry<String, String>> entries = commonData.entrySet();
            for (Entry<String, String> entry : entries) {
                data.putString(entry.getKey(), entry.getValue());
            }
        }

        // Uses special-data key 3, the value getTrackerType returns; special entries override
        // common ones that have the same key.
        HashMap<String, String> specialData = info.getSpecialData().get(3);
        if (specialData != null && specialData.size() > 0) {
            Set<Entry<String, String>> entries = specialData.entrySet();
            for (Entry<String, String> entry : entries) {
                data.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    public int getTrackerType() {
        return 3;
    }

}
