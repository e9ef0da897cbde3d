/*
 * Sends purchases and events to the Facebook SDK through one lazily created AppEventsLogger.
 * trackPurchase and trackOrder log a purchase with the USD total, the currency and the tracker
 * data. trackEvent builds a space-joined name and fills a Bundle, first from the current
 * activity's EventBuilder and then from the info's common and special maps, before logging it.
 * Exceptions thrown inside their try blocks go to AppLogger instead of reaching the caller.
 */
package app.analytics.trackers;

import android.content.Context;
import android.os.Bundle;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;
import renveno.analytics.info.TrackerInfo;
import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import logging.core.AppLogger;
import org.apache.commons.lang3.StringUtils;

public class FacebookTracker extends BaseTracker {


    /**
     * Logger可以单例
     */
    private AppEventsLogger logger;

    /**
     * Synchronized so that concurrent first calls create one logger. The SDK is initialized with
     * the LibKit context first when needed; the context passed to the track methods is not used
     * here.
     */
    public synchronized AppEventsLogger getLogger() {
        if (logger == null) {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(LibKit.getContext());
            }
            logger = AppEventsLogger.newLogger(LibKit.getContext());
        }

        return logger;
    }

    @Override
    public void trackPurchase(Context context, OrderTrackerInfo info) {
        try {

            Bundle data = new Bundle();
            putTrackerData(data, info);

            // Currency.getInstance throws for a null or unknown code, and the catch below then
            // drops the whole purchase.
            getLogger().logPurchase(BigDecimal.valueOf(info.getTotalUsdDouble()), Currency.getInstance(info.getCurrency()), data);
            if (LibKit.isLogEnabled()) {
                AppLogger.debug(info.getTotalUsdDouble() + " " + info.getCurrency());
            }

        } catch (Exception exp) {
            AppLogger.error(exp);
        }
    }

    @Override
    public void trackEvent(Context context, EventTrackerInfo info) {
        // The name joins event, action and label with spaces when StringUtils.isNotBlank holds for each, e.g.
        // "cart" + "add" + "sku" gives "cart add sku".
        String mevent = info.getEventName();
        if (StringUtils.isNotBlank(info.getAction())) {
            mevent += " " + info.getAction();
        }
        if (StringUtils.isNotBlank(info.getLabel())) {
            mevent += " " + info.getLabel();
        }

        try {

            Bundle data = new Bundle();

            // Activity fields go in first and tracker data second, so a tracker key equal to one
            // of the underscore keys replaces the activity value.
            putActivityData(data, context);

            putTrackerData(data, info);

            // An empty bundle selects the overload without parameters.
            if (data.isEmpty()) {
                getLogger().logEvent(mevent);
            } else {
                getLogger().logEvent(mevent, data);
            }

            // The event has already been sent at this point, so a name of 40 or more characters is
            // only reported. For example, a 38-character event plus a space and a 5-character
            // action gives 44.
            if (mevent.length() >= 40) {
                AppLogger.error("FB Event Name length >= 40 " + mevent);
            }

            if (LibKit.isLogEnabled()) {
                AppLogger.debug(mevent + " : " + data.toString());
            }


        } catch (Exception exp) {
            AppLogger.error(exp);
        }
    }

    @Override
    public void trackOrder(Context context, OrderTrackerInfo info) {
        trackPurchase(context, info);
    }

    /**
     * Copies the common data into the bundle, then the special map stored under key 1, the value
     * getTrackerType returns. putString replaces duplicates, so special values win over common
     * ones. A null or empty map is skipped, but getSpecialData() must return a map because it is
     * dereferenced directly.
     */
    private void putTrackerData(Bundle data, TrackerInfo info) {
        HashMap<String, String> commonData = info.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            Set<Entry<String, String>> entries = commonData.entrySet();
            for (Entry<String, String> entry : entries) {
                data.putString(entry.getKey(), entry.getValue());
            }
        }

        HashMap<String, String> specialData = info.getSpecialData().get(1);
        if (specialData != null && specialData.size() > 0) {
            Set<Entry<String, String>> entries = specialData.entrySet();
            for (Entry<String, String> entry : entries) {
                data.putString(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Copies only the builder values for which StringUtils.isNotBlank holds. It does nothing when the builder or
     * bundle is null.
     */
    private void putActivityData(Bundle bundle, Context context) {
        EventBuilder builder = getActivityInfo(context);
        if (builder != null && bundle != null) {
            if (StringUtils.isNotBlank(builder.getReferrer())) {
                bundle.putString("_previousActivity", builder.getReferrer());
            }
            if (StringUtils.isNotBlank(builder.getActionName())) {
                bundle.putString("_refererRecPos", builder.getActionName());
            }
            if (StringUtils.isNotBlank(builder.getSessionId())) {
                bundle.putString("_refererCateId", builder.getSessionId());
            }
            if (StringUtils.isNotBlank(builder.getUserId())) {
                bundle.putString("_refererApiUrl", builder.getUserId());
            }
            if (StringUtils.isNotBlank(builder.getChannel())) {
                bundle.putString("_currentApiUrl", builder.getChannel());
            }
            if (StringUtils.isNotBlank(builder.getActivityName())) {
                bundle.putString("_currentActivity", builder.getActivityName());
            }
        }
    }

    public int getTrackerType() {
        return 1;
    }
}
