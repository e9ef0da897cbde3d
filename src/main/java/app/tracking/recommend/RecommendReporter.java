/*
 * Builds and sends recommendation-system event records. reportEvent assembles a parameter map from
 * common device, user and session data, then builder fields, the position and its query
 * parameters, page-specific rewrites in fillPageParams and finally caller extras, so later steps
 * override earlier ones. sendRecord pads the map and issues a GET on a single background thread;
 * the response refreshes the stored uid/sid from cookies and stores basket ids per product, which
 * reportCheckout later reads back. Shared static state includes baseUrl, the current source, an
 * optional response callback and session keys "rec_uid", "rec_sid" and "cartbasket"+product id.
 */
package app.tracking.recommend;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.tracking2.AppTracker;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;
import renveno.common.callback.RequestConfig;
import renveno.common.info.DeviceInfo2;
import renveno.common.url.CrashUtils;
import renveno.common.url.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.core.AppLogger;

import network.http.client.RequestManager;

import okhttp3.Cookie;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendReporter {
    /**
     * One worker thread, so records are sent strictly one after another.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Read by CookieTracker.isTargetHost; rewritten on each getRecUrl call.
     */
    private static String baseUrl = "https://rec.shop.example";

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Chooses the beta host when the configured region contains "beta", stores it in baseUrl, then
     * returns the record endpoint on it.
     */
    public static String getRecUrl() {
        if (LibKit.getConfig().getRegion().contains("beta")) {
            baseUrl = "http://recbeta.shop.example";
        } else {
            baseUrl = "https://rec.shop.example";
        }
        return baseUrl + "/index.php?com=mobile&t=record";
    }

    private static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        RequestConfig cfg = LibKit.getConfig();
        DeviceInfo2 device = LibKit.getDeviceInfo();

        String customers_id = "";
        // The customer id is sent only when the config reports encryption; otherwise it stays
        // empty.
        if (cfg.isEncrypted()) {
            customers_id = StringUtils.trim(cfg.getUserId());
        }

        map.put("app_token", device.deviceId);
        map.put("app_version", device.appVersion);
        map.put("app_agent", device.manufacturer);
        map.put("customers_id", customers_id);

        // uid and sid come from the session, which CookieTracker and sendRecord's response handler
        // keep updated from the service's cookies.
        map.put("user_id", LibKit.getSession().getString("rec_uid", ""));
        map.put("sess_id", LibKit.getSession().getString("rec_sid", ""));
        map.put("site", cfg.getAppName());
        map.put("lang", cfg.getLanguage());
        return map;
    }

    /**
     * Any exception while building the record is recorded and the event is dropped.
     */
    public static void reportEvent(final EventBuilder builder, String action, String pos, Map<String, String> extra) {
        try {
            HashMap<String, String> map = buildCommonParams();

            map.put("vp", StringUtils.trim(builder.getChannel()));
            map.put("rp", StringUtils.trim(builder.getUserId()));
            map.put("ac", action);

            map.put("page", PageNameMapper.getInstance().mapPageName(builder.getActivityName()));
            map.put("r_page", PageNameMapper.getInstance().mapPageName(builder.getReferrer()));
            // Written here and again after fillPageParams, because fillPageParams may switch the
            // shared source to "push".
            map.put("source", source);
            map.put("site_keywords", builder.getSearchKeyword());
            map.put("categories_id", builder.getCategoryId());
            map.put("brand_id", builder.getScreenName());
            map.put("products_id", builder.getProductId());

            map.put("r_cid", builder.getSessionId());
            map.put("r_keywords", builder.getLocale());
            map.put("r_brandid", builder.getPlatform());
            map.put("r_pid", builder.getNetwork());
            map.put("r_bid", builder.getCampaign());

            // An explicit position from the caller takes priority over the builder's action name.
            if (pos == null) {
                pos = builder.getActionName();
            }
            // A position with a query string, such as "name?r_keywords=x" from rewriteUrl, adds
            // its parameters to the event before pos is cut by StringUtils.substringBefore.
            if (StringUtils.isNotBlank(pos) && pos.contains("?")) {
                Map<String, String> infos = UrlUtils.parseQueryParams(pos);
                map.putAll(infos);
                pos = StringUtils.substringBefore(pos, "?");
            }
            // Set here; a back action later clears it in fillPageParams.
            map.put("r_position", pos);
            //更新一次source
            fillPageParams(builder, map);
            map.put("source", source);
            // Caller extras go in last and override every value built above.
            if (null != extra) {
                map.putAll(extra);
            }
            sendRecord(map);
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    /**
     * Returns the basket id stored for one product, or whatever the session returns for a missing
     * key.
     */
    public static String getCartBasket(String pid) {
        String key = "cartbasket" + pid;
        String result = LibKit.getSession().getString(key);
        return result;
    }

    static void saveBasketIds(String productIds, String basketIds) {
        storeCartBasket(productIds, basketIds);
    }

    /**
     * Reorders products so those with stored basket ids come first, keeping the two lists aligned:
     * products "1,2,3" with baskets only for 1 and 3 report products_id "1,3,2" and basket_id
     * "b1,b3", and "b1,b3" is returned. Returns "" if an exception occurs.
     */
    public static String reportCheckout(EventBuilder builder, String products_id, Map<String, String> extra) {
        String ret = "";
        try {
            androidx.collection.ArrayMap<String, String> map = new androidx.collection.ArrayMap<>();
            List<String> basket = new ArrayList<>();
            List<String> noSort = new ArrayList<>();
            List<String> sorts = new ArrayList<>();
            String[] productsGroup = products_id.split(",");
            for (String val : productsGroup) {
                String b = getCartBasket(val);
                if (StringUtils.isNotBlank(b)) {
                    basket.add(b);
                    sorts.add(val);
                } else {
                    noSort.add(val);
                }
            }
            // Products without a basket id keep their original relative order after the ones that
            // have one.
            sorts.addAll(noSort);
            products_id = StringUtils.join(sorts.toArray(), ",");
            ret = StringUtils.join(basket.toArray(), ",");
            map.put("products_id", products_id);
            map.put("basket_id", ret);
            if (null != extra) {
                map.putAll(extra);
            }
            reportEvent(builder, "checkout", null, map);
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
        return ret;
    }


    /**
     * Mutates both the builder and the map; it must run after reportEvent has set "ac", "page" and
     * "r_position", since it reads and overwrites them.
     */
    private static void fillPageParams(EventBuilder builder, HashMap<String, String> map) {
        // Null activity name and channel become "" so the string checks below cannot fail on them.
        if (null == builder.getActivityName()) {
            builder.setActivityName("");
        }
        if (null == builder.getChannel()) {
            builder.setChannel("");
        }

        //带keyword的分类页按搜索页上报
        if (builder.getActivityName().startsWith("CategoryProductDLActivity") && builder.getChannel().contains("keyword=")) {
            // A category page whose channel query contains "keyword=" is reported as a search on a
            // distinct page name.
            builder.setActivityName("CategoryProductDLActivity_Search");
            map.put("ac", "search");
            map.put("page", builder.getActivityName());
        }
        // The action is read after the category rewrite, so that case is treated as "search"
        // below.
        String ac = StringUtils.trim(map.get("ac"));
        boolean isBack = ac.equals("back");
        // Web view views are renamed by their reference URL or action name; if both apply, the
        // action-name rename comes last and wins.
        if ("view".equals(ac) && builder.getActivityName().equals("HttpWebViewActivity")) {
            if (null != builder.getRefUrl()) {
                if (builder.getRefUrl().equals("apponly")) {
                    builder.setActivityName("FakeAppOnlyActivity");
                    map.put("page", builder.getActivityName());
                }
                if (builder.getRefUrl().equals("vipvenue")) {
                    builder.setActivityName("FakeVipVenueActivity");
                    map.put("page", builder.getActivityName());
                }
            }

            if (null != builder.getActionName() && builder.getActionName().equals("whatsHot")) {
                builder.setActivityName("FakeWhatsHotDetailActivity");
                map.put("page", builder.getActivityName());
            }
        }

        // A push reference relabels the action as "push" and sets the shared source for this and
        // later records; back actions are exempt.
        if (null != builder.getRefUrl() && builder.getRefUrl().startsWith("push") && !isBack) {
            map.put("ac", "push");
            source = "push";
        }

        // A back record carries no position; its referrer keyword and category are cleared at the
        // end.
        if (isBack) {
            map.put("r_position", "");
        }

        // A value from the query strings overrides the builder field only when StringUtils.isNotBlank
        // accepts it.
        Map<String, String> vpMap = UrlUtils.parseQueryParams(builder.getChannel());
        // Channel query parameters fill the page-side fields; the user id query parameters below
        // fill the referrer-side fields.
        String keywords = getKeyword(vpMap);
        if (StringUtils.isNotBlank(keywords)) {
            map.put("site_keywords", StringUtils.defaultString(keywords));
        }
        //补齐必要的数据
        String categories_id = getCategoryId(vpMap);
        if (StringUtils.isNotBlank(categories_id)) {
            map.put("categories_id", categories_id);
        }

        String brand_id = getBrandId(vpMap);
        if (StringUtils.isNotBlank(brand_id)) {
            map.put("brand_id", brand_id);
        }

        String products_id_1 = getProductId(vpMap);
        if (StringUtils.isNotBlank(products_id_1)) {
            map.put("products_id", products_id_1);
        }

        Map<String, String> rpMap = UrlUtils.parseQueryParams(builder.getUserId());
        String r_keywords = getKeyword(rpMap);
        if (StringUtils.isNotBlank(r_keywords)) {
            map.put("r_keywords", StringUtils.defaultString(r_keywords));
        }

        String r_cid = getCategoryId(rpMap);
        if (StringUtils.isNotBlank(r_cid)) {
            map.put("r_cid", r_cid);
        }

        String r_brandid = getBrandId(rpMap);
        if (StringUtils.isNotBlank(r_brandid)) {
            map.put("r_brandid", r_brandid);
        }

        String r_pid = getProductId(rpMap);
        if (StringUtils.isNotBlank(r_pid)) {
            map.put("r_pid", r_pid);
        }

        //来自search进行搜索不需要设置r_cid
        if (ac.equals("search")) {
            // Runs after the referrer values, so a search record always reports an empty r_cid.
            map.put("r_cid", "");
        }

        // Runs last so a back record never keeps referrer keyword or category, whatever the
        // queries supplied.
        if (isBack) {
            map.put("r_keywords", "");
            map.put("r_cid", "");
        }
    }

    private static String getBrandId(Map<String, String> map) {
        return map.get("brand_id");
    }

    /**
     * Takes "pid" first, then "products_id", then a further fallback key, moving on when a value
     * is empty.
     */
    private static String getProductId(Map<String, String> map) {
        String r = map.get("pid");
        if (StringUtils.isEmpty(r)) {
            r = map.get("products_id");
        }
        if (StringUtils.isEmpty(r)) {
            r = map.get("");
        }

        return r;
    }

    /**
     * Tries "cate_id", "cat_id" then "category_id"; a category id of "0" counts as none and
     * becomes "".
     */
    private static String getCategoryId(Map<String, String> map) {
        String key = "cate_id";
        String r = map.get(key);
        if (StringUtils.isEmpty(r)) {
            r = map.get("cat_id");
        }

        if (StringUtils.isEmpty(r)) {
            r = map.get("category_id");
        }

        if ("0".equals(r)) {
            r = "";
        }

        return r;
    }

    /**
     * Prefers "keyword" and falls back to "keywords" when empty.
     */
    private static String getKeyword(Map<String, String> map) {
        String key = "keyword";
        String r = map.get(key);
        if (TextUtils.isEmpty(r)) {
            r = map.get("keywords");
        }
        return r;
    }

    /**
     * Pairs product and basket ids by position: products "1,2,3" with "b1,b2" store 1 and 2 only,
     * leaving product 3's stored value untouched. An empty basket string stores nothing.
     */
    private static void storeCartBasket(String pid, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        String[] pids = pid.split(",");
        String[] ids = value.split(",");
        for (int i = 0; i < pids.length; ++i) {
            String s = pids[i];
            if (ids.length >= (i + 1)) {
                String bpid = ids[i];
                String key = "cartbasket" + s;
                LibKit.getSession().putString(key, bpid);
            }
        }
    }

    /**
     * Does nothing when tracking is disabled; the map is then filled and sent on the background
     * thread.
     */
    private static void sendRecord(final HashMap<String, String> map) {
        if (!AppTracker.isEnabled()) {
            return;
        }
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // These keys are always present in the request, as "" when absent.
                String keys = "lang,r_cid,categories_id,r_pid,products_id,page,r_position,site,sess_id,user_id,ac,source,customers_id";
                for (String s : keys.split(",")) {
                    if (!map.containsKey(s)) {
                        map.put(s, "");
                    }
                }

                // Null values become "" so every query parameter has a string value.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (null == entry.getValue()) {
                        entry.setValue("");
                    }
                }

                Call<String> request = RequestManager.getService().get(RecommendReporter.getRecUrl(), map);
                request.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // After any response, cookies stored for the record URL refresh the
                        // session uid/sid and the config's cookies, split the same way as in
                        // CookieTracker.
                        List<Cookie> cookies = RequestManager.getCookieStore().loadCookies(RecommendReporter.getRecUrl());
                        for (Cookie cookie : cookies) {
                            if (cookie.name().equals("rec_uid")) {
                                String val = cookie.value();
                                String[] pairs = val.split("\\|");
                                if (pairs.length > 2) {
                                    String uid = pairs[0];
                                    String sid = pairs[2];
                                    LibKit.getSession().putString("rec_uid", uid);
                                    LibKit.getSession().putString("rec_sid", sid);

                                    LibKit.getConfig().setCookie("rec_uid", uid);
                                    LibKit.getConfig().setCookie("rec_sid", sid);
                                }

                            } else if (cookie.name().equals("rec_sid")) {
                                String val = cookie.value();
                                String[] pairs = val.split("\\|");
                                String sid = pairs[0];
                                LibKit.getSession().putString("rec_sid", sid);
                                LibKit.getConfig().setCookie("rec_sid", sid);
                            }
                        }
                        // The shared callback is told of the response before the body is parsed.
                        if (null != callback) {
                            callback.onResponse(call, response);
                        }
                        if (response.isSuccessful()) {
                            String result = null;
                            try {
                                result = response.body();
                                JSONObject jsonObject = new JSONObject(result);
                                // A successful body must be JSON with a "bpid" field; those basket
                                // ids are paired with the products sent in this record. Parse
                                // errors are logged with the URL, the parameters and the raw body.
                                String basketIds = jsonObject.getString("bpid");
                                String productIds = map.get("products_id");

                                saveBasketIds(productIds, basketIds);
                            } catch (Throwable e) {
                                CrashUtils.logMessage(getRecUrl());
                                if (null != map) {
                                    CrashUtils.logMessage(map.toString());
                                }
                                CrashUtils.logMessage("err-response:" + result);
                                CrashUtils.recordException(e);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable e) {
                        if (null != callback) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the task on the single-thread executor, not the AsyncTask default pool.
     */
    private static void runInBackground(final Runnable runnable) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected synchronized Object doInBackground(Object... params) {
                try {
                    runnable.run();
                    // Holding the only worker for three seconds delays the start of the next
                    // queued record by at least that long.
                    Thread.sleep(3000);
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                return null;
            }
        }.executeOnExecutor(executor);
    }

    /**
     * Shared across all records; fillPageParams may change it to "push".
     */
    public static String source = "direct";

    /**
     * Optional hook notified of each record's response or failure.
     */
    public static Callback<String> callback = null;

}
