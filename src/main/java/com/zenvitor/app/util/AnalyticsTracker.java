/*
 * Static helpers that turn order, payment, push, link and error situations into named tracking
 * events. Most methods build a fresh string map, fill it from their arguments, and pass it with a
 * category and a label to CrashUtils.trackEvent. trackAttribution and trackCurrencyNull go to
 * AnalyticsReporter instead. The order and repay events also run addCommonParams to add the visit,
 * user and queue cookies and the UTM source. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.zenvitor.app.util;

import android.net.Uri;

import androidx.collection.ArrayMap;

import renveno.common.LibKit;
import renveno.common.android.logging.AnalyticsReporter;
import renveno.common.url.CrashUtils;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.model.OrderCompleteModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.model.SpellListModel;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;

import com.zenvitor.app.framework.util.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Each method builds a fresh ArrayMap, so keys from one event never carry into another event.
 */
public class AnalyticsTracker {
    /**
     * Both models may be null, and the keys that depend on them are then left out. A null orderId
     * still gives a label, for example "place order : null".
     */
    public static void trackPlaceOrder(OpenOrderConfirmModel openOrderModel, OrderCompleteModel model, String payMethodName, String orderId) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        if (openOrderModel != null) {
            SpellListModel listModel = openOrderModel.getSpellListModel();
            if (listModel != null) {
                // The price is sent only when the spell list model exists, and it is taken as the
                // USD total.
                parameters.put("price", listModel.getOrderTotal().getTotalUsd());
            }
            parameters.put("productId", openOrderModel.getProductId());
            // String.valueOf stores the buy type as text, so every value in the map is a String.
            parameters.put("isCanGroup", String.valueOf(openOrderModel.getBuyType()));
            parameters.put("groupId", openOrderModel.getGroupId());
        }
        parameters.put("orderId", orderId);
        parameters.put("lang", AppState.getInstance().languageKey);
        parameters.put("currency", AppState.getInstance().currency);
        // When StringUtils.isNotEmpty rejects the name, the payMethod key is left out rather than
        // stored as empty.
        if (StringUtils.isNotEmpty(payMethodName)) {
            parameters.put("payMethod", payMethodName);
        }
        // The whole completion model is stored as one JSON string made by GsonHelper.
        if (model != null) parameters.put("OrderCompleteModel", GsonHelper.getInstance().toJson(model));
        // The common keys are added after this event's own keys, so on any shared key the common
        // value would win.
        addCommonParams(parameters);
        CrashUtils.trackEvent("Order", "place order : " + orderId, parameters);
    }

    /**
     * uri must not be null, because toString is called on it for both the parameter and the label.
     */
    public static void trackFailLink(Uri uri) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("url", uri.toString());
        CrashUtils.trackEvent("FailLinks", "fail link : " + uri.toString(), parameters);
    }

    public static void trackSignalFail(String content) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("serverJson", content);
        CrashUtils.trackEvent("SignalFail", "save on signal fail", parameters);
    }

    public static void trackFacebookLinkUrl(String url) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("url", url);
        CrashUtils.trackEvent("FacebookLinkUrl", "facebook url : " + url, parameters);
    }

    public static void trackPushReceive(OSNotification notification) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("notificationId", String.valueOf(notification.payload.notificationID));
        // The label is the whole notification as JSON, while the map holds only its id.
        CrashUtils.trackEvent("PushReceive", notification.toJSONObject().toString(), parameters);
    }

    public static void trackAdwords(String adwordsId, String result) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("dc_result", result);
        parameters.put("adwords_id", adwordsId);
        // The adwords id is both the label and a parameter.
        CrashUtils.trackEvent("Adwords", adwordsId, parameters);
    }

    //重新支付order页面数据上报
    public static void trackRepayOrder(OrderModel model, OrderCompleteModel orderCompleteModel, String payMethod, String orderId) {
        // Unlike trackPlaceOrder, payMethod is always put here, even when it is null or empty.
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("payMethod", payMethod);
        parameters.put("orderId", orderId);

        if (model != null) {
            parameters.put("price", model.getOrderTotalUsd());
            // The OrderModel goes under the key "OrderDetailModel", the same key
            // trackRepayOrderDetail uses. Both repay paths therefore share the event "RepaysOrder"
            // and one key layout.
            parameters.put("OrderDetailModel", GsonHelper.getInstance().toJson(model));
        }

        if (orderCompleteModel != null) parameters.put("OrderCompleteModel", GsonHelper.getInstance().toJson(orderCompleteModel));

        addCommonParams(parameters);
        CrashUtils.trackEvent("RepaysOrder", "repay order : " + orderId, parameters);
    }

    //重新支付order详情页数据上报
    public static void trackRepayOrderDetail(OrderDetailModel detailModel, OrderCompleteModel orderCompleteModel, String payMethod, String orderId) {
        // This matches trackRepayOrder but takes the price from the detail model's order total.
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("payMethod", payMethod);
        parameters.put("orderId", orderId);

        if (detailModel != null) {
            parameters.put("price", detailModel.getOrderTotal().getTotalUsd());
            parameters.put("OrderDetailModel", GsonHelper.getInstance().toJson(detailModel));
        }
        if (orderCompleteModel != null)
            parameters.put("OrderCompleteModel", GsonHelper.getInstance().toJson(orderCompleteModel));

        addCommonParams(parameters);
        CrashUtils.trackEvent("RepaysOrder", "repay order : " + orderId, parameters);
    }


    /**
     * Adds to the given map and returns that same map, so a caller can chain it. The callers in
     * this class ignore the return value.
     */
    public static ArrayMap<String, String> addCommonParams(ArrayMap<String, String> parameters) {
        parameters.put("bgvisit", CookieHelper.getVisitId());
        parameters.put("bguser", CookieHelper.getUserCookie());
        parameters.put("bgqueue", CookieHelper.getQueueId());
        parameters.put("utm_source", LibKit.getUtmParams().source);
        return parameters;
    }

    public static void trackLog(String category, String message) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        // A null message becomes "<null>" in the label. For example, trackLog("Pay", null) gives
        // "Pay <null>", and the map stays empty.
        CrashUtils.trackEvent(category, category + " " + (message == null ? "<null>" : message), parameters);
    }

    public static void trackMissPay(String orderId, String payMethod, String status, String failedInfo, boolean isRepay) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("orderId", orderId);
        parameters.put("payMethod", payMethod);
        parameters.put("status", status);
        parameters.put("failed_info", failedInfo);
        // isRepay is stored as "true" or "false".
        parameters.put("isRepay", String.valueOf(isRepay));
        CrashUtils.trackEvent("MissPays", "miss pay : " + orderId, parameters);
    }

    public static void trackContactUs(int questionType, String orderNum, String content, List<String> images) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("questionType", String.valueOf(questionType));
        parameters.put("content", content);
        parameters.put("orderNum", orderNum);
        // images must not be null, because toArray is called on it. Its entries are joined into
        // one string with a newline between them.
        parameters.put("images", StringUtils.join(images.toArray(), "\n"));
        CrashUtils.trackEvent("ContactUs", "question type : " + questionType, parameters);
    }

    public static void trackUniLink(Uri uri) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("url", uri.toString());
        CrashUtils.trackEvent("UniLinks", "unilink : " + uri.toString(), parameters);
    }

    public static void trackJsonConvertException(String url, String bodyString, Throwable throwable) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("reqApi", url);
        parameters.put("json", bodyString);
        // The full stack trace text is stored, not only the message.
        parameters.put("err", ExceptionUtils.getStackTrace(throwable));
        parameters.put("ip", ToastUtils.getIpAddress(BaseApplication.getAppContext()));
        CrashUtils.trackEvent("JsonConvertException", "reqApi:" + url, parameters);
    }

    /**
     * Unlike trackJsonConvertException, this accepts a null throwable and then leaves out "err".
     * It also records the request time and the app version name.
     */
    public static void trackSessionIdRequestError(String url, String bodyString, String requestTime, Throwable throwable) {

        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("reqApi", url);
        parameters.put("json", bodyString);
        if (throwable != null) parameters.put("err", ExceptionUtils.getStackTrace(throwable));
        parameters.put("ip", ToastUtils.getIpAddress(BaseApplication.getAppContext()));
        parameters.put("request_time", requestTime);
        parameters.put("version", ActivityUtils.getAppVersionName(BaseApplication.getAppContext()));
        CrashUtils.trackEvent("SessionIdRequestError", "SessionIdRequestError", parameters);

    }

    public static void trackAttribution(String lang, int loginType, String channelAccount, String sessionId) {
        String method = "App";
        // A loginType of 1 maps to Facebook and 2 maps to Google. Any other value, such as 0 or 3,
        // stays "App".
        if (loginType == 1) {
            method = "Facebook";
        } else if (loginType == 2) {
            method = "Google";
        }

        AnalyticsReporter.logLogin(lang, method, channelAccount, sessionId);

    }

    public static void trackCurrencyNull(String json) {
        // The JSON is passed as the second argument, with an empty parameter map.
        AnalyticsReporter.logEvent("Currency_Null", json, new HashMap<>());
    }

    /**
     * Shares the "PushClick" category with trackPushClickNotification but starts from an open
     * result, reading the id through its notification.
     */
    public static void trackPushClick(OSNotificationOpenResult notificationResponseOpened) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("notificationId", String.valueOf(notificationResponseOpened.notification.payload.notificationID));
        CrashUtils.trackEvent("PushClick", notificationResponseOpened.toJSONObject().toString(), parameters);
    }

    public static void trackPushClickNotification(OSNotification osNotification) {
        // A null notification is skipped here, while trackPushReceive would fail on one.
        if (osNotification == null) return;

        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("notificationId", String.valueOf(osNotification.payload.notificationID));
        CrashUtils.trackEvent("PushClick", osNotification.toJSONObject().toString(), parameters);
    }

    public static void trackPushReachTarget(String notificationId, String message, String deeplink) {
        ArrayMap<String, String> parameters = new ArrayMap<>();
        parameters.put("notificationId", notificationId);
        parameters.put("deeplink", deeplink);
        // The message is used only as the label and is not stored in the map.
        CrashUtils.trackEvent("PushReachTarget", message, parameters);
    }
}
