/*
 * Drives the loading UI around a WebView. onPageStarted shows the progress bar and schedules its
 * removal, and onReceivedError switches the state view to error. When a page completes, the bar is
 * hidden and the listener is notified. The hasError flag links these steps, and lastUrl lets
 * shouldOverrideUrlLoading send repeated or empty urls back in history.
 */
package com.zenvitor.app.web;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.widget.CustomStateView;
import com.kennyc.view.MultiStateView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressWebViewClient extends WebViewClient {
    /**
     * handler
     */
    private static Handler handler = new Handler();

    /**
     * progress
     */
    private MaterialProgressBar progressBar;

    /**
     * Multi state view
     */
    protected CustomStateView stateView;

    /**
     * Set by hideProgress and never cleared; after that, onPageStarted no longer shows the bar or
     * schedules its timeout.
     */
    private boolean progressDismissed;

    private PageListener pageListener;

    /**
     * set when a page failed to load
     */
    private boolean hasError;

    public void hideProgress() {
        if (this.progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        progressDismissed = true;
    }

    /**
     * url interceptor
     */
    private UrlInterceptor urlInterceptor;

    /**
     * Last url that finished loading or was handled by this client.
     */
    private String lastUrl;

    public ProgressWebViewClient(CustomStateView stateView) {
        this.stateView = stateView;

    }

    public ProgressWebViewClient(CustomStateView stateView, MaterialProgressBar progressBar, UrlInterceptor interceptor) {

        this.stateView = stateView;
        this.progressBar = progressBar;
        this.urlInterceptor = interceptor;
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * Shared by onPageCommitVisible and onPageFinished, so it can run twice for one page and
     * notify the listener each time.
     */
    private void onPageDone(WebView view, String url) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Only a view still in the loading state with the error flag set returns to content; this
        // is the only place the flag is cleared.
        if (stateView != null && stateView.getViewState() == MultiStateView.VIEW_STATE_LOADING
                && hasError) {

            // reset error flag
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            hasError = false;
        }

        if (pageListener != null) {
            pageListener.onPageLoaded(view, url);
        }

        lastUrl = url;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);

        onPageDone(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        onPageDone(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Returns a non-content view to content unless an error is still flagged, so the error
        // screen stays shown while hasError is set.
        if (stateView != null && stateView.getViewState() != MultiStateView.VIEW_STATE_CONTENT) {
            if (!hasError) {
                stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }

        if (progressDismissed) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // dismiss progress bar
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 6000 ms after the start, so a page that never finishes still loses its bar.
                if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, 6000); // dismiss after 6 seconds
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // handles page errors here
        if (stateView != null) {
            // Only these four codes switch to the error screen and set the flag; any other code
            // leaves the state view unchanged.
            if (errorCode == -5 || errorCode == -1 || errorCode == -6 || errorCode == -8) {
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

                hasError = true;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty url, or one equal to lastUrl, is not loaded: the view goes back in history and
        // the navigation counts as handled. For example, a link back to the last recorded address
        // steps back instead.
        if (StringUtils.isEmpty(url) || (lastUrl != null && url.equals(lastUrl))) {
            view.goBack();
            return true;
        }

        // lastUrl records the url only when the interceptor returns false, and true is returned
        // either way, so the WebView never loads the url itself.
        if (urlInterceptor != null) {
            boolean result = urlInterceptor.shouldIntercept(view, url);
            if (!result) {
                lastUrl = url;
            }
            return true;
        } else {

            // Without an interceptor, the url is recorded and then loaded here explicitly.
            lastUrl = url;
            view.loadUrl(url);
            return true;
        }
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public interface PageListener {
        void onPageLoaded(WebView view, String url);
    }

    /**
     * url拦截接口
     */
    public interface UrlInterceptor {
        // 是否拦截
        boolean shouldIntercept(WebView view, String url);
    }
}
