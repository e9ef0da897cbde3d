/*
 * Hosts a WebView that loads a page URL taken from the launching intent and attaches a bearer
 * token for a fixed set of hosts. readIntentData resolves the URL, the title override and the
 * progress client, and initViews then configures the WebView and loads the page, so it needs those
 * values set first. Links the page opens pass through shouldIntercept, which can hand them to a
 * Facebook share or to the deeplink router. Toolbar titles, back navigation, login changes,
 * returning to the screen and share-dialog results all act on the same WebView instance.
 */
package com.zenvitor.app.module.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.core.ActivityRecorder;
import app.tracking2.AppTracker;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import com.facebook.CallbackManager;
import com.zenvitor.app.R;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.web.ProgressWebViewClient;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.LoginEvent;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.deeplink.DeeplinkResult;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.module.webview.model.ShareData;
import com.zenvitor.app.module.webview.share.ShareHelper;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.widget.CustomStateView;

import logging.core.AppLogger;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * web页面入口
 */
public class HttpWebViewActivity extends CustomActivity implements ProgressWebViewClient.UrlInterceptor,
        ProgressWebViewClient.PageListener, ShareHelper.ShareDataListener {
    Toolbar toolBar;

    WebView mWebView;

    CustomStateView mStateView;

    MaterialProgressBar mProgressbar;

    private String url;
    private ProgressWebViewClient webViewClient;
    private CallbackManager shareCallbackManager;
    private String forceTitle;

    /**
     * Dev-tools debugging is turned on only for API 19 and up, and only when the app is built
     * debuggable.
     */
    @SuppressLint({"SetJavaScriptEnabled", "SdCardPath"})
    private void configureWebView() {

        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // database
        if (Build.VERSION.SDK_INT < 19) {
            settings.setDatabasePath("/data/data/" + mWebView.getContext().getPackageName());
        }

        // 4.4 远程调试web源
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The system http.agent value is kept with a prefix in front of it; if that property is
        // null, Java string concatenation produces "bgapp;null".
        settings.setUserAgentString("bgapp;" + System.getProperty("http.agent"));


        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Sets the toolbar to every title the page reports, without the forceTitle and
                // "http" checks that onPageLoaded makes.
                HttpWebViewActivity.this.toolBar.setTitle(title);
            }
        });
    }

    private void parseIntentUrl() {
        url = getIntent().getStringExtra("url");
        String deeplinkUri = getIntent().getStringExtra("deeplink_uri");
        if (deeplinkUri != null) {
            // URL例子:  zenvitor://http/xxx -> http://xxx
            url = deeplinkUri.replace("zenvitor://http/", "http://")
                    .replace("zenvitor://https/", "https://")
                    .replace("zenvitor://web-", "");
        }
        // Cookies are synced for the resolved URL before initViews loads it.
        CookieHelper.syncCookies(this, url);
    }

    //是否有 可后退的网页 否则 finish
    private boolean goBackInWebView() {
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 如果包含此参数，则表示不要原生页面进入
     * */
    private boolean containsNoNative(String url) {
        return url.contains("no_native=1");
    }

    private void loadUrlWithToken(String url) {
       String token = TokenManager.getToken();
        // A URL that parses with no host gives null here, and the code then falls back to a load
        // with no header.
        String host = Uri.parse(url).getHost();
        //webview 需要加token, only for the shop's own hosts, so that no other site receives it
        if (StringUtils.isNotEmpty(token) && host != null && (host.endsWith(".shop.example")
                || host.equals(Uri.parse(AppState.getInstance().apiHost).getHost())
                || host.equals(Uri.parse(AppState.getInstance().webHost).getHost()))) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);
            mWebView.loadUrl(url, headers);
        }   else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        forceTitle = getIntent().getStringExtra("webview_force_title");
        parseIntentUrl();
        // Builds the client here because configureWebView, called later from initViews, attaches
        // it to the WebView.
        webViewClient = new ProgressWebViewClient(mStateView, mProgressbar, this);
        webViewClient.setPageListener(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    @Override
    public void initViews() {
        // A non-empty forceTitle is shown at once; otherwise the title starts empty and the page
        // fills it in.
        setupBackToolbar(com.zenvitor.app.framework.util.StringUtils.isNotEmpty(forceTitle) ?  forceTitle : "");
        configureWebView();
        loadUrlWithToken(url);

        // The theme color changes only for the weekly VIP activity page.
        if (StringUtils.isNotEmpty(url) && url.contains("vip-weekly-activity.html")) {
            setThemeColor(R.color.colorAccent);
        }

        // The analytics channel is set to the loaded URL before both events are sent.
        EventBuilder builder = getRequestManager();
        builder.setChannel(url);
        builder.dispatchEvent("CDA_CUBE");
        builder.dispatchEvent("view");
    }

    /**
     * true : url已处理
     */
    @Override
    public boolean shouldIntercept(WebView view, String url) {

        // A no_native=1 marker is checked before any routing, so such links skip the share and
        // deeplink checks and are not logged.
        if (containsNoNative(url)) {
            return false;
        }

        DeeplinkResult deeplinkResult = DeeplinkRouter.buildResult(url);

        CrashUtils.logMessage("webview-url--" + url);

        //facebook分享
        if (ShareHelper.isFacebookShareUrl(url)) {
            ShareHelper.shareLink(this,url, tag, this);
            return true; // intercept
        }

        if (deeplinkResult.handled) {
            AppTracker.getRecorder().rewriteUrl(getRequestManager());
            DeeplinkRouter.route(url, this);
            return true;// intercept
        }

        view.loadUrl(url);
        return false;
    }


    @Override
    public void finish() {
        // Each back request steps one page back in the web history. The activity only closes once
        // that history is empty.
        if (goBackInWebView()) {
            return;
        }
        mProgressbar = null;
        super.finish();
    }


    /**
     *此方法用来接收 ShareDialog 中定义的 shareCallbackManager
     * @param requestCode  用来区分调用的是哪个 Activity
     * @param resultCode  RESULT_OK 或 RESULT_CANCELED
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 is forwarded to the callback manager created by the most recent
            // onShareData call, if there was one.
            case 1 :
                if (shareCallbackManager != null) {
                    shareCallbackManager.onActivityResult(requestCode, resultCode, data);
                }
                break;

            case 16:
                // This goes through the overridden finish, so a page with history steps back
                // instead of closing.
                finish();
                break;
            default:
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edm_activity_edm_web);
        registerEventBus();

        ActivityRecorder.getCubeClient().trackEvent(HttpWebViewActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();

        CookieHelper.noOp();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Reloads only when the event arrives while logged in, so a logout does not refresh the
        // page.
        if(AppState.getInstance().loggedIn) {
            if (mWebView != null) {
                //登录态改变 刷新网页
                mWebView.reload();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewClient == null) {
            return;
        }
        // Uses the last URL the client recorded, not the URL the activity started with.
        String lastUrl = webViewClient.getLastUrl();
        if (StringUtils.isEmpty(lastUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(lastUrl);
            String isBackRefresh = uri.getQueryParameter("isBackRefresh");
            // The page is reloaded with the token only when the query has isBackRefresh=1, for
            // example on returning from another screen. A value such as 0 leaves the page as it
            // is.
            if (StringUtils.isNotEmpty(isBackRefresh) && isBackRefresh.equals("1")) {
                loadUrlWithToken(lastUrl);
            }

        } catch (Exception e) {
            CrashUtils.logMessage(lastUrl);
            CrashUtils.recordException(e);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        String title = view.getTitle();
        AppLogger.info("onPageFinishedtitle >> " + title);

        //title空
        if (com.zenvitor.app.framework.util.StringUtils.isEmpty(title)) {
            // An empty title keeps the current toolbar text.
            return;
        }

        //强制title 则不动态替换
        if (com.zenvitor.app.framework.util.StringUtils.isNotEmpty(forceTitle)) {
            return;
        }

       if (!StringUtils.isBlank(title) && !title.startsWith("http")) {
           toolBar.setTitle(title);
       } else {
           toolBar.setTitle("Zenvitor");
       }
    }

    @Override
    public void onShareData(ShareData shareData) {
        // Each share request creates a fresh callback manager and replaces the earlier one, which
        // is the one onActivityResult then uses.
        shareCallbackManager = CallbackManager.Factory.create();
        ShareHelper.showShareDialog(this,shareCallbackManager,shareData, mWebView, tag);
    }
}
