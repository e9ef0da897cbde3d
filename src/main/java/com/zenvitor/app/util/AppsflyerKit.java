/*
 * Wraps the AppsFlyer SDK. Static helpers send named commerce events priced in USD. init starts
 * the SDK with a conversion listener and stores the device's AppsFlyer UID. For a first-launch,
 * non-organic install, the listener forwards the raw conversion data to a page-tracking client and
 * routes any deep link found in "af_dp". Attribution data and failures from either callback go
 * through logAfData, which tags each record with the device id and the stored UID. getUid returns
 * the empty string until init has run.
 */
package com.zenvitor.app.util;

import android.app.Application;
import android.content.Context;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.config.AppState;

import logging.core.AppLogger;

import java.util.HashMap;
import java.util.Map;

import app.core.ActivityRecorder;

public class AppsflyerKit {

    /**
     * Empty until init assigns it; logAfData and getUid read whatever value is current.
     */
    private static String appsFlyerUid = "";

    /**
     * totalPrice is sent as a string under "af_price", and the currency is fixed to "USD".
     */
    public static void trackInitiatedCheckout(Context applicationContext, String totalPrice) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", totalPrice);
        eventValue.put("af_currency","USD");
        AppsFlyerLib.getInstance().trackEvent(applicationContext,"af_initiated_checkout", eventValue);
    }

    public static void trackViewBasket(Context applicationContext) {
        AppsFlyerLib.getInstance().trackEvent(applicationContext,"af_view_basket",null);
    }

    public static void trackCompleteRegistration(Context applicationContext) {
        AppsFlyerLib.getInstance().trackEvent(applicationContext,"af_complete_registration",null);
    }

    public static void trackAddToCart(Context applicationContext, String totalPrice) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_price", totalPrice);
        eventValue.put("af_currency","USD");
        AppsFlyerLib.getInstance().trackEvent(applicationContext,"af_add_to_cart", eventValue);
    }

    /**
     * The caller builds the whole parameter map; nothing is added here.
     */
    public static void trackPurchase(Context applicationContext, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().trackEvent(applicationContext,"af_purchase", eventValue);
    }

    public static void trackAppOpened(Context context) {
        AppsFlyerLib.getInstance().trackEvent(context,"af_app_opened",null);
    }

    public static void trackContentView(Context applicationContext, String id, String price) {
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_id", id);
        eventValue.put("af_currency","USD");
        eventValue.put("af_price", price);
        // Sends through the application context even when an activity is passed in.
        AppsFlyerLib.getInstance().trackEvent(applicationContext.getApplicationContext(),"af_content_view", eventValue);
    }

    /**
     * The conversion listener is handed to init before startTracking, and the UID is read only
     * after tracking has started.
     */
    public static void init(Application application) {
        if(!LibKit.isDebugBuild()){
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                try {
                    if (!LibKit.isDebugBuild()) {
                        String message = new Gson().toJson(map);
                        AppLogger.debug(message, new Object[0]);
                    }
                    // 判断是不是首次启动安装
                    String is_first_launch = String.valueOf(map.get("is_first_launch"));
                    if (!"true".equals(org.apache.commons.lang3.StringUtils.defaultString(is_first_launch))) {
                        return;
                    }
                    // A missing af_status also becomes "null", which fails the "Non-organic" check
                    // below.
                    String afStatus = org.apache.commons.lang3.StringUtils.trim(String.valueOf(map.get("af_status")));
                    String deepLinkUrl = "";
                    if (map.get("af_dp") != null) {
                        deepLinkUrl = org.apache.commons.lang3.StringUtils.trim(String.valueOf(map.get("af_dp")));
                    }
                    // 非自然量的afData数据处理
                    if (!"Non-organic".equals(afStatus)) {
                        return;
                    }
                    if(org.apache.commons.lang3.StringUtils.isBlank(deepLinkUrl)){
                        deepLinkUrl="";
                    }
                    // 上报afData数据
                    String afData = new Gson().toJson(map);
                    HashMap<String, String> afDataMap = new HashMap<>();
                    afDataMap.put("appsfly", afData);
                    // is_first_open comes from the app's own first-launch flag, sent as "1" or
                    // "0", and is separate from the SDK's is_first_launch checked above.
                    afDataMap.put("is_first_open", AppState.getInstance().firstLaunch ? "1" : "0");
                    afDataMap.put("SDK", "AF");
                    // Called even when the deep link is empty, so the install data is reported
                    // whether or not routing follows.
                    ActivityRecorder.getCubeClient().openPageWithParams(deepLinkUrl, afDataMap,null);
                    logAfData("installData", "afData", afData);
                    // Without a deep link, only a crash-log breadcrumb is written and no routing
                    // happens.
                    if(org.apache.commons.lang3.StringUtils.isEmpty(deepLinkUrl)){
                        CrashUtils.logMessage("deeplink is empty");
                        return;
                    }
                    // Routes with the context returned by LibKit.getContext.
                    DeeplinkRouter.route(deepLinkUrl,LibKit.getContext());
                } catch (Throwable e) {
                    AppLogger.error(e);
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                AppLogger.error(new AppsflyerException("onInstallConversionFailure:" + s));
                logAfData("onInstallConversionFailure", "afError", s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                try {
                    CrashUtils.logMessage("onAppOpenAttribution:" + map);
                    String afData = new Gson().toJson(map);
                    logAfData("attributionData", "afData", afData);
                } catch (Throwable e) {
                    AppLogger.error(e);
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                AppLogger.error(new AppsflyerException("onAttributionFailure:" + s));
                logAfData("onAttributionFailure", "afError", s);
            }
        };

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(application);
        //get afUID
        appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
    }

    /**
     * action is stored under "afDataType", and automatic names the key that holds the payload. For
     * example, logAfData("installData", "afData", json) sends {afData: json, afDataType:
     * installData, afDeviceId, afUid} as event JMA_AppsFlyerData.
     */
    private static void logAfData(String action, String automatic, String afDataJson) {
        HashMap<String, String> map = new HashMap<>();
        map.put(automatic, afDataJson);
        map.put("afDataType", action);
        map.put("afDeviceId", LibKit.getDeviceInfo().deviceId);
        map.put("afUid",appsFlyerUid);
        CrashUtils.trackEvent("JMA_AppsFlyerData","JMA_AppsFlyerData",map);
    }

    public static String getUid() {
        return appsFlyerUid;
    }

    /**
     * Created here only to be passed to AppLogger.error, not thrown.
     */
    public static class AppsflyerException extends Exception {
        public AppsflyerException(String message) {
            super(message);
        }

        public AppsflyerException(String message, Throwable ex) {
            super(message, ex);
        }
    }
}
