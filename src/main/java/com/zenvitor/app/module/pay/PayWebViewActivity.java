/*
 * Runs a payment page inside a WebView and turns the page's final redirect into the app's result
 * screens. initData reads the order data from the intent and builds a ProgressWebViewClient that
 * reports back through shouldIntercept. initViews then configures the WebView, syncs cookies and
 * loads the page. Each URL passed to shouldIntercept goes through handleUrl, which opens
 * PayCompleteActivity or PayFailedActivity, cancels, or loads the URL.
 */
package com.zenvitor.app.module.pay;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.kennyc.view.MultiStateView;
import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.zenvitor.app.R;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.IntHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.cart.service.CartNumLoader;
import com.zenvitor.app.module.order.model.OpenOrderConfirmModel;
import com.zenvitor.app.module.order.model.OrderDetailModel;
import com.zenvitor.app.module.order.model.OrderModel;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.web.ProgressWebViewClient;
import com.zenvitor.app.widget.CustomStateView;

import logging.core.AppLogger;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PayWebViewActivity extends CustomActivity implements ProgressWebViewClient.UrlInterceptor{
    private String payStatus;
    private String payDesc;
    private String orderNo;
    private String payMethod;
    /**
     * url holds either an address or an HTML document, depending on the payment method; see
     * loadPage.
     */
    private String url, title;
    private boolean isRepay = false;
    private boolean isStripeReview = false;
    private String message;
    /**
     * Whichever of these order models the caller supplied is forwarded unchanged to the result
     * screen, and any of them may be null.
     */
    private OrderModel orderListModel;
    private OpenOrderConfirmModel orderConfirmModel;
    private OrderDetailModel orderDetailModel;


    /**
     * These are package-private so PayWebViewActivity_ViewBinding can assign them directly. They
     * are null before binding and after unbind.
     */
    Toolbar toolBar;
    WebView mWebView;
    CustomStateView mStateView;
    MaterialProgressBar mProgressbar;

    /**
     * Created in initData and attached in configureWebView, so initData must run before initViews.
     */
    private ProgressWebViewClient webClient;

    private void parseLastUrlPath() {
        try {
            if (webClient != null && webClient.getLastUrl() != null) {
                Uri uri = Uri.parse(webClient.getLastUrl());
                if (uri != null) {
                    uri.getPath();
                }
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            isRepay=getIntent().getBooleanExtra("is_repay",false);
            orderNo=getIntent().getStringExtra("order_no");
            payMethod=getIntent().getStringExtra("paymethod");
            // A missing extra leaves the field null. An extra of another type under the same key
            // makes the cast throw ClassCastException.
            orderConfirmModel = (OpenOrderConfirmModel)getIntent().getSerializableExtra("order_confirm_model");
            orderDetailModel = (OrderDetailModel)getIntent().getSerializableExtra("order_details_model");
            orderListModel = (OrderModel)getIntent().getSerializableExtra("order_list_model");
        }
    }

    @SuppressLint("SetJavaScriptEnabled") private void configureWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(
                android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 19 && !LibKit.isDebugBuild()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.requestFocus();
        mWebView.setWebViewClient(webClient);

    }

    private void loadPage() {
        // For methods that isIpaylinksCc accepts, url is rendered as an HTML string with no base
        // URL. Every other method loads it as an address.
        if (OrderPayHelper.isIpaylinksCc(payMethod)){
            mWebView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }else {
            mWebView.loadUrl(url);
        }
    }

    private void confirmCancel() {
        // Only the positive button cancels the payment. Any other choice just closes the dialog
        // and leaves the page open.
        DialogHelper.showCharSequenceDialog(PayWebViewActivity.this, getString(R.string.tips_cancel_pay), (dialog, which) -> {
            dialog.dismiss();
            if (which == DialogAction.POSITIVE) {
                setResult(RESULT_CANCELED);
                parseLastUrlPath();
                finish();
            }
        });
    }

    // Result pages of the payment flow are recognised by marker URLs
    private void handleUrl(WebView view, String url) {
        Uri  uri = Uri.parse(url);
        // Marker hosts are checked in the order success, cancel, fail. A URL matching none of them
        // is treated as an ordinary page.
        if (isMarkerUrl(uri, "paysuccess.html")) {
            orderNo = StringUtils.getQueryParam(uri, "orderId");
            goToPayComplete(orderNo);
        } else if (isMarkerUrl(uri, "paycancel.html")) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (isMarkerUrl(uri, "payfail.html")) {
            orderNo = StringUtils.getQueryParam(uri, "orderId");
            payStatus = StringUtils.getQueryParam(uri, "payStatus");
            payDesc = StringUtils.getQueryParam(uri, "payDesc");
            // payMethod is overwritten with the page's payment_code, so the failed screen receives
            // the method the page reported rather than the one from the intent.
            payMethod = StringUtils.getQueryParam(uri, "payment_code");
            goToPayFailed(orderNo, payStatus, payDesc, payMethod);

        } else {
            if (!LibKit.isDebugBuild()) {
                if (LibKit.getSession().isFirstTime("setpayfail")) {
                    url += "&debugPapay=1";
                }
            }
            // Ordinary URLs load into the same WebView, which keeps navigation inside this screen.
            view.loadUrl(url);
        }
    }

    private static boolean isMarkerUrl(Uri uri, String host) {
        return uri != null
                && "https".equalsIgnoreCase(uri.getScheme())
                && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Forwards the order models, order number, method and repay flag, posts events on the bus and
     * refreshes the cart count. It then finishes, so back from the result does not return to the
     * payment page.
     */
    private void goToPayComplete(String no) {
       Bundle bundle=new Bundle();
       if (orderConfirmModel!=null) bundle.putSerializable("order_confirm_model",orderConfirmModel);
       if (orderListModel!=null) bundle.putSerializable("order_list_model",orderListModel);
        if (orderDetailModel!=null) bundle.putSerializable("order_details_model",orderDetailModel);
        bundle.putString("order_no",no);
        bundle.putString("paymethod",payMethod);
        bundle.putBoolean("is_repay",isRepay);
        bundle.putBoolean("STRIPE_REVIEW",isStripeReview);

        if (StringUtils.isNotEmpty(message)){
            bundle.putString("msg",message);
        }
        EventBusUtils.post(new IntHolder(2));
        EventBusUtils.post(new ResultWrapper(501));
        CartNumLoader.refreshCartNum();
        bundle.putString("from", PayWebViewActivity.class.getSimpleName());
        openActivity(PayCompleteActivity.class,bundle);
        finish();
    }

    @Override public void initData() {
        super.initData();
        readIntentExtras();
        webClient = new ProgressWebViewClient(mStateView, mProgressbar,this);
        // The page listener is installed only when rtlEnabled is set, and it logs each loaded URL
        // under payWebViewCookie.
        if (LanguageSettings.rtlEnabled)
            webClient.setPageListener(new ProgressWebViewClient.PageListener() {
                @Override public void onPageLoaded(WebView webView, String url) {
                    AnalyticsTracker.trackLog("payWebViewCookie", url);
                }
            });
        if (StringUtils.isNotEmpty(payMethod)&&payMethod.equals("paypal"))
            getRequestManager().setActivityName("PaypalWebActivity");
    }

    @Override public void bindListeners() {
        super.bindListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Back steps through the WebView's history first and asks to cancel only when
                // there is no earlier page. onBackPressed follows the same rule.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    confirmCancel();
                }
            }
        });
        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override public void onRetryClick(View v) {
                // The state view returns to loading, then the current page is requested again.
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                mWebView.reload();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void initViews() {
        if (StringUtils.isNotEmpty(title))
            setupBackToolbar(title);
        else
            setupBackToolbar("");
        // The client, settings and cookies must be in place before the first load. Otherwise the
        // first request goes out without them.
        configureWebView();
        CookieHelper.syncCookies(this, url);
        loadPage();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_pay_web_view);
    }

    @Override
    public boolean shouldIntercept(WebView view, String url) {
        AppLogger.tag("pay url listener:").log(url);
        handleUrl(view,url);
        // Always returns false after handleUrl has acted on the URL.
        return false;
    }

    @Override public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            confirmCancel();
        }
    }

    @Override protected void onDestroy() {
        if (mWebView != null) {
            // destroy releases the WebView's page and resources when the activity ends.
            mWebView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Passes the fail URL's status, description and method, along with the repay flag and order
     * models, under the keys PayFailedActivity reads. It then finishes so back skips the payment
     * page.
     */
    private void goToPayFailed(String no,String payStatus,String payDesc,String payMethod){
        Bundle bundle=new Bundle();
        bundle.putString("order_no",no);
        bundle.putString("payment_failed_status",payStatus);
        bundle.putString("payment_failed_message",payDesc);
        bundle.putString("paymethod",payMethod);
        bundle.putBoolean("is_repay",isRepay);
        if (orderListModel!=null) bundle.putSerializable("order_list_model",orderListModel);
        if (orderDetailModel!=null) bundle.putSerializable("order_details_model",orderDetailModel);
        if (orderConfirmModel!=null) bundle.putSerializable("order_confirm_model",orderConfirmModel);
        openActivity(PayFailedActivity.class,bundle);
        finish();
    }
}
