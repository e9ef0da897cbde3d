/*
 * Handles the outcome of a Facebook share dialog. On success it shows a message and, if the share
 * data has a callback, reports the post id to the server through ShareHelper.postShareCallback
 * with a ShareResponseCallback. Cancel shows a cancel message, and an error opens a dialog with
 * the exception text. ShareResponseCallback reads the three fields directly.
 */
package com.zenvitor.app.module.webview.share;

import android.webkit.WebView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.webview.model.ShareData;
import com.zenvitor.app.util.DialogHelper;

final class ShareCallback implements FacebookCallback<Sharer.Result> {

    final CustomActivity activity;
    final ShareData shareData;
    final WebView webview;

    ShareCallback(CustomActivity activity, ShareData shareData, WebView webview) {
        this.activity = activity;
        this.shareData = shareData;
        this.webview = webview;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Stays an empty string when the SDK gives no post id, so the callback request always
        // receives a non-null id.
        String postId = "";
        if (StringUtils.isNotEmpty(result.getPostId())) {
            postId = result.getPostId();
        }

        activity.showMessage(activity.getString(R.string.fb_share_success));
        // The success message is shown either way. The request is sent only when shareData exists
        // and carries a callback.
        if (shareData != null && !StringUtils.isEmpty(shareData.callback)) {
            ShareHelper.postShareCallback(shareData.callback, postId).enqueue(new ShareResponseCallback(this, activity));
        }
    }

    @Override
    public void onCancel() {
        activity.showMessage(activity.getString(R.string.dialog_negative_cancel));
    }

    @Override
    public void onError(FacebookException error) {
        String title = activity.getResources().getString(R.string.fb_share_error);
        // The SDK's exception message becomes the dialog body as is.
        String errorMsg = error.getMessage();
        DialogHelper.showStartAlignedDialog(activity, title, errorMsg);
    }
}
