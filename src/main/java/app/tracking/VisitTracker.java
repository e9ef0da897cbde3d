/*
 * Sends page-visit records to the analytics service and keeps the UTM state that comes back with
 * them. openPage, openPageWithParams, openUri and openPageWithCallback all end in the
 * four-argument trackUri, which drops null and mailto: URIs and hands the rest to sendVisit.
 * sendVisit maps the page name through PageMapper, adds fields from the EventBuilder, device and
 * config, and posts them through AnalyticsClient. On a successful JSON reply it loads the
 * __bgqueue cookie into utmParams and the session, acts on any deep link, and reports deep-link or
 * UTM changes before the callbacks run. Two URL lists serve the list methods at the end.
 */
package app.tracking;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;
import renveno.common.android.logging.AnalyticsReporter;
import renveno.common.callback.RequestConfig;
import renveno.common.info.UtmParams;
import renveno.common.url.CrashUtils;
import renveno.common.url.NetworkUtils;
import renveno.common.url.UrlUtils;
import renveno.cube.open.CubeApi;
import app.core.ActivityRecorder;
import app.analytics.net.AnalyticsClient;
import app.view.geometry.TrackingUrls;
import network.http.client.RequestManager;
import logging.core.AppLogger;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitTracker implements CubeApi {

    /**
     * Cached UTM values, null until getConfig fills them from the session or applyUtmParams fills
     * them from the __bgqueue cookie. Both methods then update this same object.
     */
    private UtmParams utmParams;

    /**
     * Filled by trackEvent and queried by canOpen; a URL is never added twice.
     */
    private List<String> ignoredUrls = new ArrayList<>();
    /**
     * Filled by sendAction and queried by isValid; a URL is never added twice.
     */
    private List<String> blockedUrls = new ArrayList<>();

    /**
     * notifyListeners gives each entry the caller's raw params and event before any visit field is
     * built.
     */
    private List<CubeApi.ParamsCallback> listeners = new ArrayList<>();
    /**
     * Set in the constructor only for the BGA and NCA endpoints and null otherwise, in which case
     * handleDeepLink logs an exception instead of sending the deep-link event.
     */
    private String deepLinkEventId;

    /**
     * When set, runs before the per-call callback on both success and failure.
     */
    private Callback<String> userCallback;

    public VisitTracker() {
        if ("BGA".equals(LibKit.getConfig().getEndpoint())) {
            deepLinkEventId = "19316012050";
        } else if ("NCA".equals(LibKit.getConfig().getEndpoint())) {
            deepLinkEventId = "19316012112";
        }
    }

    @Override
    public boolean isValid(String url) {
        // True only for URLs added earlier through sendAction.
        return blockedUrls.contains(url);
    }

    private void sendVisit(Uri visitUri, HashMap<String, String> params, EventBuilder event, Callback<String> mCallback) {
        // With recording disabled nothing is sent and neither callback runs.
        if (!ActivityRecorder.isEnabled()) {
            return;
        }

        notifyListeners(params, event);

        String visitPage = visitUri.toString();
        // Attribution-only visits skip page mapping and setSource, and are sent with
        // only_attribution=1.
        boolean onlyAttribution = visitPage.startsWith("Attribution");

        HashMap<String, String> queryMap = UrlUtils.parseQueryMap(visitUri);
        HashMap<String, String> visitParams = new HashMap<>();
        boolean isWap = false;
        // The page name is mapped only when UrlUtils.parseQueryMap finds no parameters. With
        // parameters the text is kept as is, and only is_wap=1 is carried over.
        if (queryMap.size() > 0) {
            String isWapStr = queryMap.get("is_wap");
            if (isWapStr != null && "1".equals(isWapStr)) {
                isWap = true;
            }
        } else {
            if (!onlyAttribution) {
                visitPage = PageMapper.getInstance().mapUrl(visitPage);
            }
        }

        String groupVisitPage = "";
        String prevVisitPage = "";
        String prevPage = "";

        if (event != null) {
            // 添加商品id，分类id
            if (org.apache.commons.lang3.StringUtils.isNotBlank(event.getProductId()) && visitPage.startsWith("ProdDetailPage")) {
                // Runs only when the page mapped above starts with ProdDetailPage, so an unmapped
                // activity name never carries products_id.
                visitParams.put("products_id", event.getProductId());
            }

            if (!TextUtils.isEmpty(event.getCategoryId())) {
                visitParams.put("categories_id", event.getCategoryId());
            }

            if (!TextUtils.isEmpty(event.getSearchKeyword())) {
                visitParams.put("keyword", event.getSearchKeyword());
            }

            if (!TextUtils.isEmpty(event.getScreenName())) {
                visitParams.put("brand_id", event.getScreenName());
            }

            if (!TextUtils.isEmpty(event.getBannerId())) {
                visitParams.put("banner_id", event.getBannerId());
            }

            // mapPage returns null for a null activity name or referrer; the loop further down
            // turns such nulls into "" before sending.
            groupVisitPage = PageMapper.getInstance().mapPage(event.getActivityName());
            prevVisitPage = PageMapper.getInstance().mapPage(event.getReferrer());
            // Holds when the mapped activity name is "WebViewPage" or a leading part of it and a
            // channel is set. The channel string then replaces the visit page before tracking
            // parameters are appended.
            if (!TextUtils.isEmpty(groupVisitPage) &&
                    "WebViewPage".startsWith(groupVisitPage) &&
                    !TextUtils.isEmpty(event.getChannel())) {
                visitPage = TrackingUrls.appendTrackingParams(event.getChannel(), event);
            } else {
                visitPage = TrackingUrls.appendTrackingParams(visitPage, event);
            }

            // The event's group string is sent as prev_page and is also the source of the bid
            // values read below.
            prevPage = event.getGroup();

            //检测是否需要拼接上bid
            if (!TextUtils.isEmpty(prevPage) && !TextUtils.isEmpty(visitPage)
                    && prevPage.contains("bid")
                    && prevPage.contains("is_rbid")) {
                // Example: a group carrying bid=7 and is_rbid=1, with a visitPage containing
                // "bid", gets rbid=7 added to both visitPage and the event extras.
                String isRBid = UrlUtils.getQueryParameter2(prevPage, "is_rbid");
                String bid = UrlUtils.getQueryParameter2(prevPage, "bid");
                if (TextUtils.equals(isRBid, "1")
                        && visitPage.contains("bid")) {
                    visitPage = UrlUtils.putQueryParam(visitPage, "rbid", bid);
                    event.addExtra("rbid", bid);
                }
            }

            // 添加act参数，标记是否是回退返回的会话
            if (event.isFullyStarted()) {
                visitPage = UrlUtils.appendQuery(visitPage, "act=back");
            }
        }

        if (!onlyAttribution) {
            if (event != null) {
                // The event's source becomes the final visit page, including its tracking, rbid
                // and act parameters.
                event.setSource(visitPage);
            }
        }

        RequestConfig config = LibKit.getConfig();
        visitParams.put("alias_page", groupVisitPage); // 映射后的当前页面
        visitParams.put("alias_prev_page", prevVisitPage); // 映射后的上一页面
        visitParams.put("visit_page", visitPage);
        visitParams.put("prev_page", prevPage);
        visitParams.put("device_number", LibKit.getDeviceInfo().deviceId);
        visitParams.put("dcApp", config.getBaseUrl());
        visitParams.put("bglang", config.getLanguage());
        visitParams.put("operating_system", Build.VERSION.RELEASE);
        visitParams.put("browser", "app");
        // Screen size is sent as width*height, for example 1080*2340.
        visitParams.put("win_size", LibKit.getDeviceInfo().screenWidth + "*" + LibKit.getDeviceInfo().screenHeight);
        visitParams.put("app_version", LibKit.getDeviceInfo().appVersion);
        visitParams.put("net_name", NetworkUtils.getCurrentNetworkType());
        visitParams.put("app_channel", config.getAccessToken());
        visitParams.put("af_device_id", config.getSessionId());

        if (onlyAttribution) {
            visitParams.put("only_attribution", "1");
        }

        if (isWap) {
            visitParams.put("is_wap", "1");
        }

        visitParams.put("customers_id", config.getVersionName());
        visitParams.put("site", config.getAppName());

        if (params != null) {
            // Caller params are merged last, so any key they share with the fields above replaces
            // that field's value.
            visitParams.putAll(params);
        }

        // Null values, such as a null referrer mapping, become "" so every key is sent as a
        // string. setValue changes entries in place without a structural change, so doing it while
        // iterating is allowed.
        Set<Map.Entry<String, String>> entry = visitParams.entrySet();
        Iterator<Map.Entry<String, String>> iterators = entry.iterator();
        while (iterators.hasNext()) {
            Map.Entry<String, String> mapEntry = iterators.next();
            if (mapEntry.getValue() == null) {
                mapEntry.setValue("");
            }
        }

        AnalyticsClient.getInstance().postVisit(visitParams, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful HTTP response is parsed. A body that is not JSON throws into
                // the catch, which skips cookies, deep link and result reporting but still runs
                // the callbacks below.
                if (response.isSuccessful()) {
                    String dcResult = response.body();
                    try {
                        JSONObject dcJson = new JSONObject(dcResult);
                        loadCookies();
                        handleDeepLink(dcJson);
                        saveDcResult(visitParams, dcResult, dcJson);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                // The callbacks also run for non-successful responses, after any processing of a
                // successful one.
                if (userCallback != null) {
                    userCallback.onResponse(call, response);
                }
                if (mCallback != null) {
                    mCallback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (userCallback != null) {
                    userCallback.onFailure(call, t);
                }
                if (mCallback != null) {
                    mCallback.onFailure(call, t);
                }
            }
        });
    }

    private void handleDeepLink(JSONObject json) {
        try {
            // Nothing happens without a deep_link key. getString failures are caught and logged
            // below.
            if (json != null && json.has("deep_link")) {
                String deepLink = json.getString("deep_link");
                String deepLinkId = json.optString("deep_link_id");
                String deepLinkType = json.optString("deep_link_type");
                if (!TextUtils.isEmpty(deepLinkId)) {
                    // The id and type are added as query parameters only when non-empty, and they
                    // end up in the URL passed to sendAction.
                    deepLink = UrlUtils.putQueryParam(deepLink, "deep_link_id", deepLinkId);
                }
                if (!TextUtils.isEmpty(deepLinkType)) {
                    deepLink = UrlUtils.putQueryParam(deepLink, "deep_link_type", deepLinkType);
                }
                String eventId = deepLinkEventId;
                if (TextUtils.isEmpty(eventId)) {
                    AppLogger.logException(new Exception("ReceiveDeeplinkEventPointId is null"));
                } else {
                    EventBuilder builder = new EventBuilder();
                    builder.setSource("ReceiveDeeplink");
                    app.analytics.collect.event.EventBuilder event = ActivityRecorder.createEvent(eventId, builder);
                    event.setLabel("app_receives_deeplink");
                    event.setAction("show");
                    // The string params are ordered with the type first and the id second.
                    event.setStringParams(new String[]{deepLinkType, deepLinkId});
                    event.send();
                }
                // The deep link is passed on even when the event could not be sent for lack of an
                // id.
                ActivityRecorder.sendAction(deepLink);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void saveDcResult(HashMap<String, String> request, String response, JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            HashMap<String, String> extraParam = new HashMap<>();
            // A visit URL carrying deep_link_id, or a reply with deep_link, marks the result as a
            // cube deep link.
            if (request.containsKey("visit_page") && request.get("visit_page").contains("deep_link_id")) {
                extraParam.put("is_cube_deeplink", "true");
            }
            if (json.has("deep_link")) {
                extraParam.put("is_cube_deeplink", "true");
                extraParam.put("deep_link", json.optString("deep_link"));
            }
            String bgqueue = json.optString("__bgqueue");
            String bgqueuelast = json.optString("__bgqueue_last");
            // Example: "a|s|m|c|x|d" against "a|s|m2|c|x|d" differs at index 2, so is_utm_change
            // is set. Only indexes 1 to 4 are compared, and both strings need at least six parts,
            // so a missing key, which optString turns into "", never flags a change.
            String[] bgqueueArr = bgqueue.split("\\|");
            String[] bgqueueLastArr = bgqueuelast.split("\\|");
            if (bgqueueArr.length > 5 && bgqueueLastArr.length > 5) {
                for (int i = 1; i < 5; i++) {
                    if (!TextUtils.equals(bgqueueArr[i], bgqueueLastArr[i])) {
                        extraParam.put("is_utm_change", "true");
                        break;
                    }
                }
            }
            // Nothing is reported unless one of the flags above was set.
            if (extraParam.isEmpty()) {
                return;
            }
            // The request map is sent as Gson JSON next to the raw reply text.
            extraParam.put("DCRequest", (new Gson()).toJson(request));
            extraParam.put("DCResult", response);
            AnalyticsReporter.logEvent("SaveDCResult", "deepLink or utm change", extraParam);
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    @Override
    public void openPage(String url, EventBuilder event) {
        openPageWithParams(url, null, event);
    }

    @Override
    public void openPageWithParams(String url, HashMap<String, String> params, EventBuilder event) {
        openPageWithCallback(url, params, event, null);
    }

    /**
     * url is replaced by the event's activity name when StringUtils.isBlank holds for it. If StringUtils.isBlank still holds,
     * the literal "NullUrl" is tracked instead.
     */
    @Override
    public void openPageWithCallback(String url, HashMap<String, String> params, EventBuilder event, Callback<String> mCallback) {
        if (org.apache.commons.lang3.StringUtils.isBlank(url) && event != null) {
            url = event.getActivityName();
        }

        String startUrl = org.apache.commons.lang3.StringUtils.isBlank(url) ? "NullUrl" : url;

        trackUri(Uri.parse(startUrl), params, event, mCallback);
    }


    @Override
    public void openUri(Uri uri, EventBuilder event) {
        // Skips the blank-URL handling of openPageWithCallback, so a null uri is simply ignored by
        // trackUri.
        trackUri(uri, null, event);
    }

    public void trackUri(Uri uri, HashMap<String, String> params, EventBuilder event) {
        trackUri(uri, params, event, null);
    }

    public void trackUri(Uri uri, HashMap<String, String> params, EventBuilder event, Callback<String> callback) {
        // A null URI is ignored without running any callback.
        if (uri == null) {
            return;
        }

        try {
            String url = uri.toString();
            // mailto: links are not tracked.
            if (url.startsWith("mailto:")) {
                return;
            }
        } catch (Throwable e) {
            CrashUtils.recordException(new Throwable(uri.toString(), e));
        }

        // The four-argument trackUri is the only caller of sendVisit in this class.
        sendVisit(uri, params, event, callback);
    }

    private void applyUtmParams(String[] params) {
        // Needs at least six parts: index 0 is ignored, and indexes 1 to 5 give source, medium,
        // campaign, content and design.
        if (params == null || params.length < 6) {
            return;
        }
        // A fresh UtmParams has null fields, so on first use every non-null part counts as changed
        // and is written to the session.
        if (utmParams == null) {
            utmParams = new UtmParams();
        }
        // A value is written to the session only when it changed, so unchanged parts cost no
        // write.
        if (!TextUtils.equals(utmParams.source, params[1])) {
            utmParams.source = params[1];
            LibKit.getSession().putString("utm_source", utmParams.source);
        }
        if (!TextUtils.equals(utmParams.medium, params[2])) {
            utmParams.medium = params[2];
            LibKit.getSession().putString("utm_medium", utmParams.medium);
        }
        if (!TextUtils.equals(utmParams.campaign, params[3])) {
            utmParams.campaign = params[3];
            LibKit.getSession().putString("utm_campaign", utmParams.campaign);
        }
        if (!TextUtils.equals(utmParams.content, params[4])) {
            utmParams.content = params[4];
            LibKit.getSession().putString("utm_content", utmParams.content);
        }
        if (!TextUtils.equals(utmParams.design, params[5])) {
            utmParams.design = params[5];
            LibKit.getSession().putString("utm_design", utmParams.design);
        }
    }

    private void loadCookies() {
        // Reads the cookies stored for the analytics base URL and hands the list, even a null one,
        // to the config.
        List<Cookie> cookies = RequestManager.getInstance()
                .loadCookies(AnalyticsClient.getInstance().getDcBaseUrl());
        LibKit.getConfig().setCookies(cookies);

        if (cookies != null) {
            try {
                for (Cookie cookie : cookies) {
                    if (TextUtils.equals(cookie.name(), "__bgqueue")) {
                        // The value is URL-decoded as UTF-8 and split on "|". Only the first
                        // __bgqueue cookie is used, and an empty value leaves utmParams as it was.
                        String value = URLDecoder.decode(cookie.value(), "UTF-8");
                        if (!TextUtils.isEmpty(value)) {
                            applyUtmParams(value.split("\\|"));
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public UtmParams getConfig() {
        // Built from the session on the first call only. Later calls return the same object, which
        // applyUtmParams updates in place.
        if (utmParams == null) {
            utmParams = new UtmParams();
            utmParams.campaign = LibKit.getSession().getString("utm_campaign");
            utmParams.source = LibKit.getSession().getString("utm_source");
            utmParams.medium = LibKit.getSession().getString("utm_medium");
            utmParams.content = LibKit.getSession().getString("utm_content");
            utmParams.design = LibKit.getSession().getString("utm_design");
        }
        return utmParams;
    }

    @Override
    public void trackEvent(String url) {
        // The contains check is a linear scan over the ArrayList and keeps each URL at most once.
        if (!ignoredUrls.contains(url)) {
            ignoredUrls.add(url);
        }
    }

    @Override
    public void sendAction(String url) {
        // The same duplicate check as trackEvent, but on the list that isValid reads.
        if (!blockedUrls.contains(url)) {
            blockedUrls.add(url);
        }
    }

    @Override
    public boolean canOpen(String url) {
        // True only for URLs added earlier through trackEvent.
        return ignoredUrls.contains(url);
    }

    private void notifyListeners(HashMap<String, String> params, EventBuilder event) {
        // The callbacks run in list order on the calling thread, before the visit fields are
        // built.
        for (CubeApi.ParamsCallback item : listeners) {
            item.onParamsReady(params, event);
        }
    }

}
