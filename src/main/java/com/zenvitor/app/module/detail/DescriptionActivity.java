/*
 * Shows a product's HTML description in a WebView, for a ProductDetailModel passed in the extras.
 * Intent reading takes the product id and sets up a WebView client whose interceptor turns
 * appimgs: links into a photo viewer launch. View setup builds the description URL, logs a view
 * event with it, and then loads the cached HTML for that URL or fetches the description over HTTP.
 * Both paths render through loadDataWithBaseURL.
 */
package com.zenvitor.app.module.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.cache.UrlCacheFacade;
import com.zenvitor.app.web.ProgressWebViewClient;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.widget.CustomStateView;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 产品详情
 */
public class DescriptionActivity extends CustomActivity {
    private CustomStateView stateView;
    private WebView webView;
    private ProductDetailModel productDetailModel;
    private ProgressWebViewClient webViewClient;
    private String productId;


    /**
     * Requests the description for productId and renders the returned string as HTML with no base
     * URL; a failure is ignored here.
     */
    private void loadDescription() {
        JmHttp.apis().getProductDesc(productId)
                .tag(tag)
                .enqueue(new CustomBgCallback<String>() {
                    @Override
                    public void onResult(String o) {
                        webView.loadDataWithBaseURL(null, o, "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Builds the URL from the API host, the product id and the language key; for example, pid 42
     * gives host/products?com=index&t=getDescription&pid=42&lang=key. The same string serves as
     * the cache key and the analytics channel.
     */
    public static String buildDescriptionUrl(String productId) {
        return String.format(Locale.getDefault(), "%s/products?com=index&t=getDescription&pid=%s&lang=%s", AppState.getInstance().apiHost, productId, AppState.getInstance().languageKey);
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productDetailModel = (ProductDetailModel) bundle.getSerializable("prodinfomodel");
        }
        // Without a model there is no product id to load, so the activity closes and skips the
        // rest of the setup.
        if (productDetailModel == null) {
            finish();
            return;
        }
        productId = productDetailModel.getProductsId();

        webViewClient = new ProgressWebViewClient(stateView);
        webViewClient.setUrlInterceptor(new ProgressWebViewClient.UrlInterceptor() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                // The prefix appimgs: is eight characters, so substring(8) leaves the payload that
                // openPhotoViewer parses; returning true keeps the WebView from navigating to it.
                if (url.startsWith("appimgs:")) {
                    String photoUrls = url.substring(8);
                    openPhotoViewer(photoUrls);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.product_detail));

        if (stateView != null) stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        setupWebView();
        String url = buildDescriptionUrl(productId);
        EventBuilder eventBuilder = getRequestManager();
        eventBuilder.setChannel(url);
        eventBuilder.dispatchEvent("view");

        String cacheContent = UrlCacheFacade.get(url);
        // A cached page is shown at once with the progress hidden; only a cache miss triggers the
        // network load.
        if (StringUtils.isEmpty(cacheContent)) {
            loadDescription();
        } else {
            webViewClient.hideProgress();
            webView.loadDataWithBaseURL(null, cacheContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        stateView = (CustomStateView) findViewById(R.id.stateView);
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * Parses a payload of the form item|url1,url2: the part before the bar is the tapped image and
     * the comma list is the gallery. For b.jpg|a.jpg,b.jpg the gallery is [a.jpg, b.jpg] and the
     * start position is 1; an item not in the list starts at 0.
     */
    public void openPhotoViewer(String url) {
        String params[] = url.split("\\|");
        String item = params[0];
        String urls[] = params[1].split("\\,");
        List<String> photos = new ArrayList<>(Arrays.asList(urls));

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", (ArrayList<String>) photos);
        int position = 0;
        for (int i = 0; i < urls.length; i++) {
            if (urls[i].equals(item)) {
                position = i;
                break;
            }
        }
        bundle.putInt("photos_start_pos", position);
        openActivity(PhotoViewActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the layout fails to inflate, the activity closes and records the throwable instead of
        // crashing.
        try {
            setContentView(R.layout.detail_fragment_product_desc);
        } catch (Throwable e) {
            finish();
            CrashUtils.recordException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown; the null check covers a
        // layout that never inflated.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
