/*
 * Contract for analytics trackers: report a purchase, an event or an order, each with a Context.
 */
package app.analytics.trackers;

import android.content.Context;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;

public interface Tracker {
    void trackPurchase(Context context, OrderTrackerInfo info);

    void trackEvent(Context context, EventTrackerInfo info);

    void trackOrder(Context context, OrderTrackerInfo info);
}
