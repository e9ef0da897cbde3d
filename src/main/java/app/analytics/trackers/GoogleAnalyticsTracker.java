package app.analytics.trackers;

import android.content.Context;
import android.text.TextUtils;

import renveno.analytics.info.EventTrackerInfo;
import renveno.analytics.info.OrderTrackerInfo;
import renveno.analytics.info.ProdTrackerInfo;
import renveno.analytics.info.TrackerInfo;
import renveno.common.LibKit;

import analytics.TrackerResources;

import com.google.android.gms.analytics.f_2;
import com.google.android.gms.analytics.j;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.core.AppLogger;
import org.apache.commons.lang3.StringUtils;

public class GoogleAnalyticsTracker extends BaseTracker {

    private j tracker;

    /**
     * Built once under the lock. The extra call on the shared instance runs only when logging is
     * enabled at first creation.
     */
    public synchronized j getTracker() {
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.c_2.a(LibKit.getContext()).a(TrackerResources.app_tracker);
            tracker.b(true);
            if (LibKit.isLogEnabled()) {
                com.google.android.gms.analytics.c_2.a(LibKit.getContext()).f().a(0);
            }
        }
        return tracker;
    }

    @Override
    public void trackPurchase(Context context, OrderTrackerInfo info) {
        try {

            com.google.android.gms.analytics.k.b_2 transaction = new com.google.android.gms.analytics.k.b_2("purchase");

            transaction.a(info.getTotalUsdDouble());

            // The order id is attached only when StringUtils.isNotEmpty holds for it.
            if (StringUtils.isNotEmpty(info.getOrdersId())) {
                transaction.a(info.getOrdersId());
            }

            com.google.android.gms.analytics.g_2 hitBuilder = new com.google.android.gms.analytics.g_2();
            hitBuilder.a(transaction);

            // apply products
            addProducts(hitBuilder, info);

            // apply other data
            putTrackerData(hitBuilder, info);

            Map<String, String> build = hitBuilder.a();
            //发送数据
            getTracker().a(build);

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
            com.google.android.gms.analytics.d_2 eventBuilder = new com.google.android.gms.analytics.d_2();

            eventBuilder
                    .b(info.getEventName())
                    .a(info.getAction())
                    .c(info.getLabel());

            putTrackerData(eventBuilder, info);

            Map<String, String> build = eventBuilder.a();

            getTracker().a(build);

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
     * A null list adds no products. Each price must parse as a double, or the exception ends the
     * enclosing purchase.
     */
    private void addProducts(com.google.android.gms.analytics.g_2 hitBuilder, OrderTrackerInfo info) {
        List<ProdTrackerInfo> prodTrackerInfoList = info.getProdTrackerInfoList();
        if (prodTrackerInfoList != null) {
            for (final ProdTrackerInfo itemInfo : prodTrackerInfoList) {
                com.google.android.gms.analytics.k.a_2 pro = new com.google.android.gms.analytics.k.a_2();

                pro
                        .b(itemInfo.getProductsId())
                        .c(itemInfo.getProductsName())
                        .a(Double.parseDouble(itemInfo.getFinalPriceUsd()));

                if (StringUtils.isNotBlank(itemInfo.getCateNameEn())) {
                    pro.a(itemInfo.getCateNameEn());
                }

                // A quantity of zero is left unset rather than sent as 0.
                if (itemInfo.getQuantity() != 0) {
                    pro.a(itemInfo.getQuantity());
                }

                // Attributes are attached only when the string is non-null and non-empty.
                if (!TextUtils.isEmpty(itemInfo.attributes)) {
                    pro.d(itemInfo.attributes);
                }

                hitBuilder.a(pro);
            }
        }
    }

    /**
     * Common data goes first, then special data under key 2. Null or empty maps add nothing.
     */
    private void putTrackerData(f_2 hitBuilder, TrackerInfo info) {
        HashMap<String, String> commonData = info.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            hitBuilder.a(commonData);
        }

        HashMap<String, String> specialData = info.getSpecialData().get(2);
        if (specialData != null && specialData.size() > 0) {
            hitBuilder.a(specialData);
        }
    }

    /**
     * This is the same key putTrackerData uses for this tracker's special data.
     */
    public int getTrackerType() {
        return 2;
    }
}
