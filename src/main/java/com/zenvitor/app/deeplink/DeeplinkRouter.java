/*
 * Turns link strings, push events, intents, Branch referrals and Facebook app links into screens.
 * Every entry converges on routeUriWithTarget, which unwraps target_url, rewrites web links
 * through DeeplinkUriResolver, rejects foreign schemes and passes zenvitor Uris to routeUri.
 * routeUri reports any query to the attribution client, runs close requests and actions, then maps
 * the authority through routeTable to an Activity class. Shared state across calls: a queue held
 * until markReady, the last routed Uri and time for debouncing, and the last intent Uri used to
 * recognise a Branch referral that was already routed.
 */
package com.zenvitor.app.deeplink;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import renveno.common.LibKit;
import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import com.facebook.applinks.AppLinkData;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.AppLinkDataHolder;
import com.zenvitor.app.event.BranchLinkParser;
import com.zenvitor.app.event.LinkIntentHolder;
import com.zenvitor.app.event.PushIntentEvent;
import com.zenvitor.app.exception.DeeplinkException;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.account.ChangePasswordActivity;
import com.zenvitor.app.module.account.EditProfileActivity;
import com.zenvitor.app.module.address.AddressBookActivity;
import com.zenvitor.app.module.address.AddressEditActivity;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.contact.ContactActivity;
import com.zenvitor.app.module.coupon.CouponCenterActivity;
import com.zenvitor.app.module.coupon.MyCouponActivity;
import com.zenvitor.app.module.currency.CurrencyListActivity;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.detail.ProductReviewsActivity;
import com.zenvitor.app.module.flashdeals.FlashDealsActivity;
import com.zenvitor.app.module.group.GroupShoppingActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.login.LoginActivity;
import com.zenvitor.app.module.logistics.LogisticsActivity;
import com.zenvitor.app.module.newin.NewInActivity;
import com.zenvitor.app.module.order.OrderDetailActivity;
import com.zenvitor.app.module.order.OrderListActivity;
import com.zenvitor.app.module.pwd.ForgetPasswordActivity;
import com.zenvitor.app.module.pwd.NewPasswordActivity;
import com.zenvitor.app.module.push.PushTokenManager;
import com.zenvitor.app.module.recently.RecentlyViewedActivity;
import com.zenvitor.app.module.review.EditReviewsActivity;
import com.zenvitor.app.module.review.MyReviewsActivity;
import com.zenvitor.app.module.search.SearchActivity;
import com.zenvitor.app.module.setting.LanguageListActivity;
import com.zenvitor.app.module.setting.SettingActivity;
import com.zenvitor.app.module.webview.HttpWebViewActivity;
import com.zenvitor.app.module.wishlist.WishListActivity;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.StringExtractor;


import app.core.ActivityRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DeeplinkRouter {

    /**
     * Last Uri accepted by routeUri and the time it was accepted. Together they skip the same Uri
     * arriving again within three seconds.
     */
    private static String lastUri = "";
    private static long lastRouteTime = 0L;
    /**
     * Set by handleRouteIntent after routing an intent's Uri. handleBranchLink reads and clears
     * it, so a Branch session reporting the same link is not routed a second time.
     */
    private static String lastRouteUri;

    /**
     * Before markReady, links are queued instead of routed. A string already queued is not added
     * again, so two calls with the same link open it once when flushPending runs.
     */
    public static void routeOrQueue(String uri, Context context) {
        synchronized (pendingLinks) {
            if (ready) {
                route(uri, context);
            } else {
                if (!pendingLinks.contains(uri)) {
                    pendingLinks.add(uri);
                }
            }
        }
    }

    /**
     * 标记是否可以直接路由, 否则先加入队列
     */
    private static boolean ready = false;
    private static final List<String> pendingLinks = new ArrayList<String>();

    /**
     * Only flips the flag. Links already queued stay queued until flushPending is called.
     */
    public static void markReady() {
        ready = true;
    }

    /**
     * route zenvitor://{path}
     *
     * @param path
     * @param context
     */
    public static void routeZenvitorPath(String path, Context context) {
        route("zenvitor://" + path, context);
    }

    /**
     * 处理Push消息, 应用在前台时显示通知窗口, 否则打开对应链接
     *
     * @param event
     * @param context
     */
    public static void handlePush(final PushIntentEvent event, Context context) {
        // When either firebaseFront or appInFocus is set, a notification dialog is shown on the
        // current activity instead of navigating.
        if (event.firebaseFront || event.appInFocus) {
            PushTokenManager.showNotificationDialog(LibKit.getActivityFromContext(context), event);
        } else {
            String url = event.buildDeepLink();
            // 没有链接则打开首页
            if (StringUtils.isEmpty(url)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With no link, MainActivity is started through a PendingIntent with SINGLE_TOP
                // and CLEAR_TOP, so an existing instance is reused and not stacked.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
                try {
                    contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    CrashUtils.recordException(e);
                }
            } else {
                try {
                    if (EventBuilder.instance != null) {
                        // Sets push as the next ref URL on the shared EventBuilder before routing,
                        // when one exists.
                        EventBuilder.instance.setNextRefUrl("push");
                    }
                    final Uri routeUri = Uri.parse(url);
                    routeUriWithTarget(routeUri, context, null);
                } catch (Throwable throwable) {
                    CrashUtils.recordException(throwable);
                }
            }
        }

    }


    /**
     * 打开指定路径
     *
     * @param linkUrl
     * @param context
     */
    public static void route(String linkUrl, Context context) {
        routeString(linkUrl, context, null);
    }

    /**
     * 打开指定页面，并且加上参数
     *
     * @param linkUrl
     * @param context
     * @param extras
     */
    public static void routeString(String linkUrl, Context context, HashMap<String, String> extras) {
        // Any exception from parsing or routing is recorded and never reaches the caller.
        try {
            final Uri routeUri = Uri.parse(linkUrl);
            routeUriWithTarget(routeUri, context, extras);
        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    /**
     * 打开指定自定义页面路由
     *
     * @param routeUri
     * @param context
     * @param extras
     */
    private static void routeUri(final Uri routeUri, Context context, HashMap<String, String> extras) {
        // A builder exists only when routing from a CustomActivity. Otherwise the attribution
        // request is made with null.
        EventBuilder eventBuilder = null;
        if (context instanceof CustomActivity) {
            eventBuilder = ((CustomActivity) context).getRequestManager();
        }

        if (StringUtils.isNotEmpty(routeUri.getQuery())) {
            // 相当于外链打开一个URL, 使用Attribution来解析url
            ActivityRecorder.getCubeClient().openPage("Attribution?" + routeUri.getQuery(), eventBuilder);
        }

        // 看是否为关闭动作
        closeIfRequested(routeUri, context);

        // /logout
        String action = routeUri.getAuthority();
        if (DeeplinkActions.handleAction(action, context, routeUri)) {
            return;
        }

        // 防止短时间内重复打开同一链接
        final long now = System.currentTimeMillis();
        // The same Uri string within 3000 ms of the last accepted route is dropped. The
        // lastRouteTime > 0 test lets the very first route through.
        if (lastUri.equals(routeUri.toString()) &&
                lastRouteTime > 0 && now - lastRouteTime < 3 * 1000) {
            CrashUtils.logMessage("time too fast skip deeplink:" + routeUri.toString());
            return;
        }

        // Recorded before the Activity is resolved, so even an unsupported link starts a new
        // three-second window.
        lastUri = routeUri.toString();
        lastRouteTime = now;

        // /cate/1234 取 /cate 作为类型的判断
        String virtualPath = StringExtractor.substringBefore(action, "/");

        // 如果不在Activity内打开，则在新的task里面打开
        final boolean singleTask = !(context instanceof Activity);

        CrashUtils.logMessage("query path:" + virtualPath);

        // The lookup tries the lower-cased prefix first and then the raw authority; authority
        // Product matches product on the first try. If both miss, Play Store detail links for this
        // package and mailto links end quietly. Anything else is recorded as unsupported and
        // tracked as a failed link.
        Class clz = routeTable.get(virtualPath.toLowerCase(Locale.US));
        if (clz == null) {
            virtualPath = routeUri.getAuthority();
            clz = routeTable.get(virtualPath);
            if (clz == null) {
                if (routeUri.toString().contains("details?id=com.zenvitor.app")) {
                    return;
                }
                // 邮箱不处理
                if (routeUri.toString().startsWith("mailto:")) {
                    return;
                }
                CrashUtils.recordException(new DeeplinkException("Not support deeplink [" + routeUri + "]"));
                // 记录错误链接
                AnalyticsTracker.trackFailLink(routeUri);
                return;
            }
        }

        // 检查登录状态是否允许打开
        if (!DeeplinkAccessChecker.canAccess(context, virtualPath)) {
            // A refused route ends with nothing opened and nothing logged.
            return;
        }

        // 需登录才能访问
        if (AccountPathChecker.isAccountPath(virtualPath)) {
            // An account path while logged out opens LoginActivity instead, carrying the full Uri
            // as the deeplink_uri extra. Routing stops here.
            if (!AppState.getInstance().loggedIn) {
                Intent login = new Intent(context, LoginActivity.class);
                if (singleTask) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is why singleTask sets it.
                    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                login.putExtra("deeplink_uri", routeUri.toString());
                context.startActivity(login);
                return;
            }
        }

        //新的路由页面
        //进入登入页不传递 deeplink_uri
        Intent intent = new Intent(context, clz);
        // Every target except login receives the whole routed Uri as the deeplink_uri extra.
        if (!"login".equals(virtualPath)) {
            intent.putExtra("deeplink_uri", routeUri.toString());
        }

        //添加额外的参数
        if (extras != null) {
            // Extras are added after deeplink_uri, so an extra keyed deeplink_uri replaces it.
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }

        // mark task
        if (singleTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 打开排队中的链接
     */
    public static void flushPending() {
        // Routes queued links in insertion order. The context is the activity LibKit returns for
        // null, or the application context when that is null; in the latter case routeUri adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (ready && pendingLinks.size() > 0) {
            synchronized (pendingLinks) {
                Context context = LibKit.getActivityFromContext(null);
                if (context == null) {
                    context = LibKit.getContext();
                }
                for (String uri : pendingLinks) {
                    route(uri, context);
                }
                // Cleared only after every link has been routed. route catches its own exceptions,
                // so one bad link does not stop the rest.
                pendingLinks.clear();
            }
        }
    }

    /**
     * 单页面跳转路由
     */
    private static HashMap<String, Class> routeTable = new HashMap<>();

    static {
        // 商品详细页
        routeTable.put("product", ProductDetailActivity.class);
        //分类
        routeTable.put("cate", CategoryProductListActivity.class);
        // http 或 https
        routeTable.put("http", HttpWebViewActivity.class);
        // Keys are compared with the lower-cased authority first, so every key is lower case.
        // Several names share a target; http, https and web all open HttpWebViewActivity.
        routeTable.put("https", HttpWebViewActivity.class);
        routeTable.put("web", HttpWebViewActivity.class);
        // 搜索结果页
        routeTable.put("search", CategoryProductListActivity.class);
        // 登录页
        routeTable.put("login", LoginActivity.class);
        // 点评商品页
        routeTable.put("reviews", ProductDetailActivity.class);
        // 重置密码页
        routeTable.put("resetpwd", NewPasswordActivity.class);
        //订单列表页
        routeTable.put("order", OrderListActivity.class);
        //站点 联系我们
        routeTable.put("contactus", ContactActivity.class);
        //物流列表页
        routeTable.put("logistics", LogisticsActivity.class);
        //订单详细页
        routeTable.put("orderdetail", OrderDetailActivity.class);
        //新品页面
        routeTable.put("newin", NewInActivity.class);
        //分类页
        routeTable.put("categories", MainActivity.class);
        //心愿单
        routeTable.put("wishlist", WishListActivity.class);
        //账户页
        routeTable.put("account", MainActivity.class);
        //注册页
        routeTable.put("signup", LoginActivity.class);
        //拼团
        routeTable.put("grouplist", GroupShoppingActivity.class);
        //闪购
        routeTable.put("flashdeals", FlashDealsActivity.class);
        //主页
        routeTable.put("home", MainActivity.class);
        // 搜索
        routeTable.put("search-result", CategoryProductListActivity.class);
        // 收藏夹
        routeTable.put("wish-list", WishListActivity.class);
        // 订单详情
        routeTable.put("order-detail", OrderDetailActivity.class);
        // 重置密码
        routeTable.put("reset-pwd", NewPasswordActivity.class);
        // 购物车
        routeTable.put("cart", MainActivity.class);
        // 商品点评
        routeTable.put("prod-review", ProductReviewsActivity.class);

        // 搜索页面
        routeTable.put("search-index", SearchActivity.class);
        //修改个人信息
        routeTable.put("edit-profile", EditProfileActivity.class);

        //设置页面
        routeTable.put("setting", SettingActivity.class);
        //最近浏览
        routeTable.put("recently-viewed", RecentlyViewedActivity.class);
        //修改密码
        routeTable.put("change-password", ChangePasswordActivity.class);
        //点此更改币种
        routeTable.put("change-currency", CurrencyListActivity.class);
        //点此更改语言
        routeTable.put("change-language", LanguageListActivity.class);
        //地址管理
        routeTable.put("address-list", AddressBookActivity.class);
        //编辑地址
        routeTable.put("edit-address", AddressEditActivity.class);
        //新建地址
        routeTable.put("new-address", AddressEditActivity.class);
        //我的评论
        routeTable.put("my-reviews", MyReviewsActivity.class);
        //找回密码
        routeTable.put("find-password", ForgetPasswordActivity.class);
        //写评论
        routeTable.put("write-review", EditReviewsActivity.class);
        //领优惠券
        routeTable.put("coupon-center", CouponCenterActivity.class);
        //我的优惠券
        routeTable.put("my-coupon", MyCouponActivity.class);
    }

    /**
     * 获取打开后的结果 , 判断是否能打开
     *
     * @param uri
     * @return
     */
    public static DeeplinkResult buildResult(String uri) {
        DeeplinkResult result = new DeeplinkResult();

        Uri requestUri = Uri.parse(uri);
        // Links already in the zenvitor scheme are reported handled at once.
        if (requestUri.getScheme().startsWith("zenvitor")) {
            result.handled = true;
            return result;
        }

        Uri resolvedRequestUri = DeeplinkUriResolver.resolve(requestUri);
        if (resolvedRequestUri.toString().startsWith("zenvitor" + "://" + "http")) {
            return result;
        }
        result.handled = true;
        return result;
    }

    /**
     * 路由打开指定的Uri
     *
     * @param routeUri
     * @param context
     */
    public static void routeUriWithTarget(Uri routeUri, Context context, HashMap<String, String> extras) {
        // 获取实际的url
        if (routeUri == null || routeUri.getScheme() == null) {
            // A null Uri, or one with no scheme, can't be classified, so it is recorded and
            // dropped.
            CrashUtils.recordException(new DeeplinkException("invalide deeplink scheme:" + routeUri));
            return;
        }

        // 如果有target_url默认使用target_url进行打开
        String target = routeUri.getQueryParameter("target_url");
        if (StringUtils.isNotEmpty(target)) {
            routeUri = Uri.parse(target);
        }

        //原来路路径包含了http 则去掉
        String routePath = routeUri.toString();
        if (routePath.contains("zenvitor" + "://" + "https")
                || routePath.contains("zenvitor" + "://" + "http")
                || routePath.contains("https://")
                || routePath.contains("http://")) {
            routeUri = DeeplinkUriResolver.resolve(routeUri);
        }

        if (!routeUri.getScheme().startsWith("zenvitor")) {
            if (routeUri.getScheme().startsWith("market")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(routeUri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    String host = "play.google.com/store/apps/" + routeUri.getHost() + "?" + routeUri.getQuery();

                    routeUri = Uri.parse("zenvitor" + "://https/" + host);
                }
            } else if (routeUri.getScheme().startsWith("mailto")) {
                // There is no ActivityNotFoundException handler here. Such an exception reaches
                // the catch in routeString, handlePush or the other entry points, where it is
                // recorded.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(routeUri);
                context.startActivity(intent);
            } else {
                // 记录错误链接
                AnalyticsTracker.trackFailLink(routeUri);
                // 否则无法打开该deeplink
                CrashUtils.recordException(new DeeplinkException("not support deeplink scheme:" + routeUri.toString()));
                return;
            }
        }
        routeUri(routeUri, context, extras);
    }

    private static void closeIfRequested(Uri routeUri, Context context) {
        String destUri = routeUri.toString();
        if (destUri.contains("#" + "close")) {
            CrashUtils.logMessage("deeplink #" + "close");

            if (context instanceof MainActivity) {
                CrashUtils.logMessage("current is mainactivity not closeable");
                return;
            }

            if (context instanceof CustomActivity) {
                CustomActivity activity = (CustomActivity) context;
                activity.finish();
                CrashUtils.logMessage(activity.toString() + " close invoked");
            }
        }
    }

    public static void handleRouteIntent(LinkIntentHolder holder, Context context) {
        final Intent intent = holder.intent;
        if (intent == null) {
            return;
        }
        final Uri routeUri = intent.getData();
        if (routeUri == null) {
            return;
        }
        CrashUtils.logMessage("RouteUri:" + routeUri);

        try {
            AdWordsConversionReporter.registerReferrer(BaseApplication.getAppContext(), intent.getData());
            routeUriWithTarget(routeUri, context, null);
            // Remembered only after routing returns without throwing, for handleBranchLink to
            // compare against.
            lastRouteUri = routeUri.toString();
        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    public static void handleBranchLink(BranchLinkParser branchLink, Context context) {
        final Uri branchUri = branchLink.deepLinkUri;
        CrashUtils.logMessage("BranchUri:" + branchUri);
        try {
            String branchUrl = branchUri.toString();

            if(StringUtils.isNotEmpty(lastRouteUri)) {
                boolean fromAttribution = branchUrl.contains(lastRouteUri);
                //只用baseUrl判断
                String lastRouteUriBase = Uri.parse(lastRouteUri).getAuthority();
                final String branchUriBase = branchUri.getAuthority();

                if (lastRouteUriBase.equals(branchUriBase)) {
                    fromAttribution = true;
                }

                EventBuilder eventBuilder = null;
                if (context instanceof CustomActivity) {
                    eventBuilder = ((CustomActivity) context).getRequestManager();
                }
                // 之前已经解析过的Uri无需在解析
                if (fromAttribution) {
                    // Cleared so a later Branch link with the same authority routes normally.
                    lastRouteUri = null;
                    ActivityRecorder.getCubeClient().openUri(branchUri, eventBuilder);
                    return;
                }
            }

            Uri targetUri = branchUri;
            if (branchUrl != null && branchUrl.startsWith("prod-")) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("zenvitor").append("://").append(branchUrl);
                targetUri = Uri.parse(buffer.toString());
            }

            routeUriWithTarget(targetUri, context, null);

        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    public static void handleFacebookLink(AppLinkDataHolder holder, Context context) {
        final AppLinkData appLinkData = holder.appLinkData;
        CrashUtils.logMessage("FB AppLinkData:" + appLinkData.toString());

        ActivityUtils.showMessage(context,appLinkData.toString());
        Uri targetUrl = appLinkData.getTargetUri();
        // A Facebook link without a target Uri is only logged and shown. One with a target is
        // tracked and then routed.
        if (targetUrl != null) {
            try {
                AnalyticsTracker.trackFacebookLinkUrl(targetUrl.toString());
                routeUriWithTarget(targetUrl, context, null);
            } catch (Throwable throwable) {
                CrashUtils.recordException(throwable);
            }
        }
    }

    /**
     * 生成 zenvitor://{path}, 并保留原Uri的query
     *
     * @param uri
     * @param path
     * @return
     */
    static Uri buildZenvitorUri(Uri uri, String path) {
        StringBuilder builder = new StringBuilder();
        builder.append("zenvitor");
        builder.append("://");
        builder.append(path);
        String query = uri.getQuery();
        if (StringUtils.isEmpty(query)) {
            return Uri.parse(builder.toString());
        }
        return Uri.parse(builder.append('?').append(query).toString());
    }

    /**
     * 生成 zenvitor://{path}/{subPath}, subPath为空时只用path
     */
    static Uri buildZenvitorSubPathUri(Uri uri, String path, String subPath) {
        return buildZenvitorUri(uri, subPath != null ? String.format("%s/%s", path, subPath) : path);
    }

    /**
     * 加上一个query参数后生成 zenvitor://{path}
     */
    static Uri buildZenvitorUriWithParam(Uri uri, String path, String key, String value) {
        return buildZenvitorSubPathUri(uri.buildUpon().appendQueryParameter(key, value).build(), path, null);
    }

    /**
     * http(s):// 转成 zenvitor://http(s)/
     */
    static Uri toZenvitorUri(Uri uri) {
        return Uri.parse(uri.toString().replaceFirst("http://", "zenvitor://http/")
                .replaceFirst("https://", "zenvitor://https/"));
    }
}
