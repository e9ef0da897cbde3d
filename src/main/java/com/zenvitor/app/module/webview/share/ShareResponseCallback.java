/*
 * Handles the server's reply to the post-share request that ShareCallback enqueues, using that
 * callback's activity, share data and WebView. A failure shows its error text. A "00" reply with a
 * redirect URI and a WebView loads the URI, and every reply shows the server message.
 */
package com.zenvitor.app.module.webview.share;

import android.content.Context;
import android.webkit.WebView;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;

class ShareResponseCallback extends DialogBgCallback<BaseResp> {

    final ShareCallback shareCallback;

    /**
     * The context goes to DialogBgCallback. The ShareCallback is kept only for its fields.
     */
    ShareResponseCallback(final ShareCallback super_, Context context) {
        super(context);
        shareCallback = super_;
    }

    @Override
    public void onFail(String errorMsg) {
        shareCallback.activity.showMessage(errorMsg);

    }

    @Override
    public void onResult(BaseResp response) {
        if ("00".equals(response.code)) {
            // shareData needs no null check here because ShareCallback enqueues this request only
            // when shareData is non-null.
            if (StringUtils.isNotEmpty(shareCallback.shareData.redirectUri)) {
                if (shareCallback.webview != null) {
                    shareCallback.webview.loadUrl(shareCallback.shareData.redirectUri);
                }
            }
        }

        // Shown for every reply, whether or not the code is "00".
        shareCallback.activity.showMessage(response.msg);
    }
}
