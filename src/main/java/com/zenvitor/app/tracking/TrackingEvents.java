/*
 * Sends analytics events through the EventLogger dispatcher, with one static helper per event
 * category whose name is fixed in the method. Helpers that take a data argument choose between two
 * forms. With non-empty data they build an EventTrackerInfo that also stores data as common data
 * keyed by the label. Otherwise they send the plain category, action and label. The class keeps no
 * state, so calls may come in any order.
 */
package com.zenvitor.app.tracking;

import android.content.Context;
import android.text.TextUtils;

import renveno.analytics.info.EventTrackerInfo;
import analytics.EventLogger;

/**
 * 跟踪事件类
 */
public class TrackingEvents {

    /**
     * 跟踪底部固定按钮事件
     * @param context 上下文
     * @param action 动作
     */
    public static void trackBottomFixButton(Context context, String action) {
        // Passes null as the label, so these events carry only the action.
        EventLogger.getDispatcher().trackEvent(context, "bottom_fix_btn", action, null);
    }

    /**
     * Example: trackAddress(ctx, "save", "zip", "123") sends an address event whose common data
     * maps "zip" to "123". When data is null or "" (TextUtils.isEmpty), the same action and label
     * go out without common data.
     */
    public static void trackAddress(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("address").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "address", action, label);
        }
    }

    /**
     * Makes the same two-form choice as trackAddress, under the browse_mt category.
     */
    public static void trackBrowseMt(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("browse_mt").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "browse_mt", action, label);
        }
    }

    /**
     * Plain form only; this helper has no way to attach extra data to cart events.
     */
    public static void trackCart(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "cart", action, label);
    }

    /**
     * Follows the same rule as trackAddress for the categories event, with the label doubling as
     * the common-data key.
     */
    public static void trackCategories(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("categories").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "categories", action, label);
        }
    }

    public static void trackFilterProduct(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "filter_product", action, label);
    }

    /**
     * Category names are sent exactly as written, mixed case included, so anything that filters on
     * PlaceOrder or PlaceResult must match that spelling.
     */
    public static void trackPlaceOrder(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "PlaceOrder", action, label);
    }

    public static void trackPlaceResult(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "PlaceResult", action, label);
    }

    public static void trackSearch(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "search", action, label);
    }

    /**
     * Sends under the upper-case UX category name.
     */
    public static void trackUx(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "UX", action, label);
    }

    public static void trackWishlist(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "wishlist", action, label);
    }

    public static void trackAccount(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "account", action, label);
    }

    /**
     * Shares the browse_product category with trackBrowseProductView, which always sends the plain
     * form.
     */
    public static void trackBrowseProduct(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("browse_product").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "browse_product", action, label);
        }
    }

    public static void trackOrder(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("order").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "order", action, label);
        }
    }

    /**
     * Unlike the other data helpers, this one always builds an EventTrackerInfo, so null or empty
     * data is still put into common data under the label.
     */
    public static void trackPlaceOrderWithData(Context context, String action, String label, String data) {
        EventTrackerInfo info = new EventTrackerInfo();
        info.setEventName("PlaceOrder").setAction(action).setLabel(label).putCommonData(label, data);
        EventLogger.getDispatcher().trackEvent(context, info);
    }

    /**
     * Sends the same account category as trackAccount, and produces the same event whenever data
     * is empty.
     */
    public static void trackAccountWithData(Context context, String action, String label, String data) {
        if (!TextUtils.isEmpty(data)) {
            EventTrackerInfo info = new EventTrackerInfo();
            info.setEventName("account").setAction(action).setLabel(label).putCommonData(label, data);
            EventLogger.getDispatcher().trackEvent(context, info);
        } else {
            EventLogger.getDispatcher().trackEvent(context, "account", action, label);
        }
    }

    public static void trackAddToCart(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "addToCart", action, label);
    }

    /**
     * Gives the same result as trackBrowseProduct called with empty data.
     */
    public static void trackBrowseProductView(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "browse_product", action, label);
    }

    /**
     * The category name contains a space and is sent as written.
     */
    public static void trackContactUs(Context context, String action, String label) {
        EventLogger.getDispatcher().trackEvent(context, "contact us", action, label);
    }

    /**
     * Does nothing; the helpers need no setup before use.
     */
    public static void init() {
    }

}
