/*
 * Sends purchases and events to Google Analytics through one Tracker built lazily from
 * TrackerResources.app_tracker. A purchase becomes a screen-view hit carrying a "purchase"
 * ProductAction with the USD revenue, an optional order id, one Product per ProdTrackerInfo and
 * the info's common and special maps. An event becomes an event hit with a category, action and
 * label plus the same maps. Both methods send the built Map and catch any Exception, logging it
 * through AppLogger.
 */
package app.analytics.trackers;

import android.content.Context;
import android.text.TextUtils;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;
import renveno.analytics.info.ProdTrackerInfo;
import renveno.analytics.info.TrackerInfo;
import renveno.common.LibKit;

import analytics.TrackerResources;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.AppLogger;
import org.apache.commons.lang3.StringUtils;

public class GoogleAnalyticsTracker extends BaseTracker {

    private Tracker tracker;

    /**
     * Synchronized lazy creation that turns on exception reporting. The SDK log level is set only
     * if LibKit logging is on at first creation.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(LibKit.getContext()).newTracker(TrackerResources.app_tracker);
            tracker.enableExceptionReporting(true);
            if (LibKit.isLogEnabled()) {
                GoogleAnalytics.getInstance(LibKit.getContext()).getLogger().setLogLevel(0);
            }
        }
        return tracker;
    }

    @Override
    public void trackPurchase(Context context, OrderTrackerInfo info) {
        try {

            ProductAction transaction = new ProductAction("purchase");

            transaction.setTransactionRevenue(info.getTotalUsdDouble());

            // The order id is attached only when StringUtils.isNotEmpty holds for it.
            if (StringUtils.isNotEmpty(info.getOrdersId())) {
                transaction.setTransactionId(info.getOrdersId());
            }

            HitBuilders.ScreenViewBuilder hitBuilder = new HitBuilders.ScreenViewBuilder();
            hitBuilder.setProductAction(transaction);

            // apply products
            addProducts(hitBuilder, info);

            // apply other data
            putTrackerData(hitBuilder, info);

            // Products and data must be added before build, which produces the map that is both
            // sent and logged.
            Map<String, String> build = hitBuilder.build();
            //发送数据
            getTracker().send(build);

            if (LibKit.isLogEnabled()) {

                AppLogger.debug(build.toString());
            }

        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }


    @Override
    public void trackEvent(Context context, EventTrackerInfo info) {
        try {

            // Build and send an Event.
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

            eventBuilder
                    .setCategory(info.getEventName())
                    .setAction(info.getAction())
                    .setLabel(info.getLabel());

            putTrackerData(eventBuilder, info);

            Map<String, String> build = eventBuilder.build();

            getTracker().send(build);

            if (LibKit.isLogEnabled()) {

                AppLogger.debug(build.toString());
            }

        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }

    @Override
    public void trackOrder(Context context, OrderTrackerInfo info) {
        trackPurchase(context, info);
    }

    /**
     * Adds a Product for each list entry, and none for a null list. The price string is parsed
     * with Double.parseDouble, so "12.50" gives 12.5, but a null or non-numeric price such as ""
     * throws. The caller's catch then drops the whole purchase hit.
     */
    private void addProducts(HitBuilders.ScreenViewBuilder hitBuilder, OrderTrackerInfo info) {
        List<ProdTrackerInfo> prodTrackerInfoList = info.getProdTrackerInfoList();
        if (prodTrackerInfoList != null) {
            for (final ProdTrackerInfo itemInfo : prodTrackerInfoList) {
                Product pro = new Product();

                pro
                        .setId(itemInfo.getProductsId())
                        .setName(itemInfo.getProductsName())
                        .setPrice(Double.parseDouble(itemInfo.getFinalPriceUsd()));

                if (StringUtils.isNotBlank(itemInfo.getCateNameEn())) {
                    pro.setCategory(itemInfo.getCateNameEn());
                }

                // A quantity of 0 leaves the quantity unset instead of sending 0.
                if (itemInfo.getQuantity() != 0) {
                    pro.setQuantity(itemInfo.getQuantity());
                }

                // The attributes are read from the public field and sent as the variant only when
                // they are non-empty.
                if (!TextUtils.isEmpty(itemInfo.attributes)) {
                    pro.setVariant(itemInfo.attributes);
                }

                hitBuilder.addProduct(pro);
            }
        }
    }

    /**
     * Merges the common data into the hit, then the special map under key 2, the getTrackerType
     * value. The later setAll wins for shared keys. getSpecialData() must return a map.
     */
    private void putTrackerData(HitBuilders.HitBuilder hitBuilder, TrackerInfo info) {
        HashMap<String, String> commonData = info.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            hitBuilder.setAll(commonData);
        }

        HashMap<String, String> specialData = info.getSpecialData().get(2);
        if (specialData != null && specialData.size() > 0) {
            hitBuilder.setAll(specialData);
        }
    }

    public int getTrackerType() {
        return 2;
    }
}
