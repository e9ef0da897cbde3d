/*
 * Holds an order's id, total, currency and product list on top of the shared tracker parameters.
 * The total can be kept as text, as a double, or both; getTotalUsdDouble parses the text lazily
 * while the double still holds the inherited sentinel -1, and caches what it parsed. Currency
 * starts as USD until setCurrency replaces it.
 */
package renveno.analytics.info;

import android.text.TextUtils;

import logging.core.AppLogger;

import java.util.List;

/**
 * 订单追踪的信息
 */
public class OrderTrackerInfo extends TrackerInfo{

    //订单号
    private String ordersId;
    //订单金额
    private String totalUsd;
    /**
     * Starts at the inherited sentinel of -1, which getTotalUsdDouble reads as not yet set.
     */
    private double totalUsdDouble = PRICE_DOUBLE_INITIAL;
    //商品详细信息
    private List<ProdTrackerInfo> prodTrackerInfoList;

    private String currency = "USD";

    public String getCurrency() {
        return currency;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public List<ProdTrackerInfo> getProdTrackerInfoList() {
        return prodTrackerInfoList;
    }

    public String getTotalUsd() {
        return totalUsd;
    }

    public double getTotalUsdDouble() {
        // Parses only while the cached value is -1 and the text is non-empty. For example, "12.50"
        // becomes 12.5 and is kept, so a later setTotalUsd is not re-read; a parsed total of
        // exactly -1 leaves the sentinel in place and is parsed again on every call.
        if (totalUsdDouble == PRICE_DOUBLE_INITIAL && !TextUtils.isEmpty(totalUsd)) {
            try {
                totalUsdDouble = Double.parseDouble(totalUsd);
            } catch (Exception e) {
                // Unparseable text such as "abc" is logged and -1 is returned, so callers have to
                // treat -1 as a missing total.
                AppLogger.logException(e);
            }
        }
        return totalUsdDouble;
    }

    public OrderTrackerInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public OrderTrackerInfo setOrdersId(String ordersId) {
        this.ordersId = ordersId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in a chain; the list is kept by
     * reference, so later changes to it show up here.
     */
    public void setProdTrackerInfoList(List<ProdTrackerInfo> prodTrackerInfoList) {
        this.prodTrackerInfoList = prodTrackerInfoList;
    }

    public OrderTrackerInfo setTotalUsd(String totalUsd) {
        this.totalUsd = totalUsd;
        return this;
    }

    public OrderTrackerInfo setTotalUsdDouble(double totalUsdDouble) {
        this.totalUsdDouble = totalUsdDouble;
        return this;
    }
}
