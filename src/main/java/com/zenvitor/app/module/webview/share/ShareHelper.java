/*
 * Builds and shows Facebook link shares from ShareData. shareLink hands a URL to requestShare with
 * a callback: on code "00" it parses the response object into ShareData for the listener, and
 * otherwise it shows the server message. showShareDialog registers a ShareCallback on the caller's
 * CallbackManager and shows link content built from the data. postShareCallback creates the
 * request ShareCallback uses to report a finished share.
 */
package com.zenvitor.app.module.webview.share;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dallatix.retrofithelper.call.LifecycleCall;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.webview.model.ShareData;

import com.zenvitor.app.framework.util.StringUtils;

public class ShareHelper {

    /**
     * Only builds the call. The caller must enqueue it, as ShareCallback does with a
     * ShareResponseCallback.
     */
    static LifecycleCall<BaseResp> postShareCallback(String callback, String postId) {
        return JmHttp.apisExtend().postFbShareCallbackUrl(callback, postId);
    }

    public static void shareLink(final CustomActivity activity, String url, Object what,
                                 final ShareDataListener sdl) {

        requestShare(url, what, new DialogBgCallback<BaseResp>(activity) {

            @Override
            public void onFail(String errorMsg) {
            }

            // Only code "00" reaches the listener. Any other code shows the response msg instead.
            @Override
            public void onResult(BaseResp response) {
                if ("00".equals(response.code)) {
                    ShareData sd = ShareData.fromJson(response.mObject);
                    if (sd != null) {
                        sdl.onShareData(sd);
                    }
                } else {
                    activity.showMessage(response.msg);
                }
            }
        });
    }

    /**
     * A null sd returns before any dialog or callback is created.
     */
    public static void showShareDialog(CustomActivity activity, CallbackManager cbm, final ShareData sd,
                                       WebView wv, Object what) {
        if (sd == null) {
            return;
        }
        ShareDialog sharer = new ShareDialog(activity);
        // ShareCallback is reached through cbm, which the Facebook SDK drives from the activity's
        // results. The callback is registered even if the dialog is not shown below.
        sharer.registerCallback(cbm, new ShareCallback(activity, sd, wv), 1);
        // When link content cannot be shown, nothing appears and ShareCallback never fires.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent slc = buildLinkContent(sd.title, sd.description, sd.picture, sd.link);
            sharer.show(slc, ShareDialog.Mode.AUTOMATIC);
        }
    }

    /**
     * Uri.parse throws a NullPointerException on null, so a null image URL or content URL is left
     * unset.
     */
    public static ShareLinkContent buildLinkContent(String contentTitle, String contentDescription,
                                                   String contentImageUrl, String contentUrl) {
        return new ShareLinkContent.Builder()
                .setContentTitle(contentTitle)
                .setContentDescription(contentDescription)
                .setImageUrl(contentImageUrl == null ? null : Uri.parse(contentImageUrl))
                .setContentUrl(contentUrl == null ? null : Uri.parse(contentUrl))
                .build();
    }

    private static void requestShare(String url, Object tag, CustomBgCallback callback) {
        if (isFacebookShareUrl(url)) {
            // For a URL with the fb- prefix, the text after the dash is taken. An empty remainder
            // ends the method.
            String json = StringUtils.substringAfter(url, "-");
            if (TextUtils.isEmpty(json)) {
                return;
            }
        }
    }

    public static boolean isFacebookShareUrl(String url) {
        return url.startsWith("dallatix://fb-");
    }

    /**
     * Receives the ShareData parsed from a response with code "00".
     */
    public interface ShareDataListener {
        void onShareData(ShareData sd);
    }
}
