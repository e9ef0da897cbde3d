/*
 * Static entry points that share products, images, categories and links. They either fetch share
 * content from the server first or hand a link straight to Facebook, Twitter or Pinterest. The
 * share wrappers fill different slots of requestShareContent along with a type code. When no
 * caller callback is given, the response is filled back with the request fields and shown in a
 * ShareOptionsDialog, whose buttons call back into the shareTo methods here. Twitter and Pinterest
 * prefer an installed app matched by package prefix and fall back to a browser URL.
 */
package com.zenvitor.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.share.model.ShareModel;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;
import logging.core.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ShareHelper {

    public static void shareProduct(Context context, String productId, String imageDesc, String image, String tag, CustomBgCallback<BaseResp<ShareModel>> callback) {
        // Type "1": the product id goes in pid, and cid, group_id and partake_id stay empty.
        requestShareContent(context, "", "", image, "", productId, imageDesc, "1", tag, callback);
    }

    public static void shareImage(Context context, String imageUrl, String imageDesc, String tag, CustomBgCallback<BaseResp<ShareModel>> callback) {
        requestShareContent(context, "", "", imageUrl, "", "", imageDesc, "2", tag, callback);
    }

    public static void shareWithDefaultCallback(Context context, String cid, String groupId, String image, String partakeId, String pid, String title, String type) {
        // A null callback makes requestShareContent build its own callback, which opens the share
        // options dialog on success. The request tag is fixed to Share.
        requestShareContent(context, cid, groupId, image, partakeId, pid, title, type, "Share", null);
    }

    public static void shareCategory(Context context, String categoryId, String categoryName) {
        // The category id is sent in the image field, with type "2" and the name as title.
        shareWithDefaultCallback(context, "", "", categoryId, "", "", categoryName, "2");
    }

    public static void shareGroupProductWithCallback(Context context, String productId, String imgDesc, String image, String tag, CustomBgCallback<BaseResp<ShareModel>> callback) {
        // Type "4": the product id is sent as cid, not as pid.
        requestShareContent(context, productId, "", image, "", "", imgDesc, "4", tag, callback);
    }

    public static void shareGroupProduct(Context context, String productId, String imgDesc, String image) {
        shareWithDefaultCallback(context, productId, "", image, "", "", imgDesc, "4");
    }

    public static void shareLink(Context context, String link) {
        // No CallbackManager is passed, so no success, cancel or error toasts are registered.
        shareLinkToFacebook(context, link, null);
    }

    public static void shareToTwitter(Context context, String title, String link) {
        // The title and the link go on two lines; for example, title Deal and link L give the text
        // Deal, newline, L.
        String msg = String.format("%s\n%s", title, link);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        // If an installed app whose package starts with com.twitter.android handles ACTION_SEND,
        // the intent is pinned to it. Otherwise the text is URL-encoded into a web intent URL, and
        // an encoding failure leaves the text parameter empty.
        if (resolveTargetPackage(context, intent, "com.twitter.android")) {
            context.startActivity(intent);
        } else {
            String encodedMsg = urlEncode(msg);
            String url = "https://twitter.com/intent/tweet?text=" + encodedMsg;
            openInBrowser(context, url, msg);
        }
    }

    public static void shareToPinterest(Context context, String title, String description,
                                        String mediaUrl, String link) {
        String msg;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        msg = "https://www.pinterest.com/pin/create/bookmarklet/?media="
                + mediaUrl
                + "&is_video=false"
                + "&url=" + link
                + "&title=" + title
                + "&description=" + description;
        // The same URL serves as the app intent data and as the browser fallback. The description
        // also travels as the fallback intent's extra text.
        intent.setData(Uri.parse(msg));
        if (resolveTargetPackage(context, intent, "com.pinterest")) {
            context.startActivity(intent);
        } else {
            openInBrowser(context, msg, description);
        }
    }

    public static void shareLinkToFacebook(Context context, String link, CallbackManager callbackManager) {
        // The cast requires an Activity context, since ShareDialog is built on an Activity.
        Activity activity = (Activity) context;
        EventBuilder tracker = null;
        if (activity instanceof CustomActivity) {
            tracker = ((CustomActivity) activity).getRequestManager();
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();
        ShareDialog shareDialog = new ShareDialog(activity);
        // Result toasts are registered only when a CallbackManager is given. The caller must
        // forward activity results to that manager for them to fire.
        if (callbackManager != null) {
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    ToastUtils.show(context, context.getString(R.string.fb_share_success));
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(context, context.getString(R.string.dialog_negative_cancel));
                }

                @Override
                public void onError(FacebookException error) {
                    ToastUtils.show(context, context.getString(R.string.fb_share_error));
                }
            });
        }
        // If the Facebook dialog cannot show this content, nothing happens and no message is
        // shown.
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        }
    }

    private static void openInBrowser(Context context, String url, String msg) {
        // A failure to start the view intent, such as there being no handler, is logged and not
        // rethrown.
        try {
            Intent sendIntent = new Intent();
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(url));
            context.startActivity(sendIntent);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public static void showShareDialog(Context context, ShareModel shareModel) {
        ShareOptionsDialog shareOptionsDialog = new ShareOptionsDialog(context);
        shareOptionsDialog.show(shareModel);
    }

    public static void showShareDialogWithListener(Context context, ShareModel shareModel, final ShareListener shareListener) {
        ShareOptionsDialog shareOptionsDialog = new ShareOptionsDialog(context);
        shareOptionsDialog.setShareListener(shareListener);
        // Cancelling the dialog is reported to the listener's onCancel; a null listener is
        // allowed.
        shareOptionsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (shareListener != null) {
                    shareListener.onCancel();
                }
            }
        });
        shareOptionsDialog.show(shareModel);
    }

    private static boolean resolveTargetPackage(Context context, Intent intent, String targetPrefix) {
        // Returns at the first resolving activity whose lower-cased package name starts with the
        // prefix. As a side effect it sets the intent's package to that name, so the later
        // startActivity reaches only that app.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.packageName.toLowerCase(Locale.US).startsWith(targetPrefix)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                return true;
            }
        }
        return false;
    }

    private static String urlEncode(String content) {
        // Returns empty text instead of throwing when UTF-8 is unavailable, after recording the
        // exception.
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CrashUtils.recordException(e);
            CrashUtils.logMessage("UTF-8 should always be supported");
            return "";
        }
    }

    public static void requestShareContent(Context context, String cid, String groupId, String image,
                                           String partakeId, String pid, String title, String type,
                                           String tag, CustomBgCallback<BaseResp<ShareModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("group_id", groupId);
        params.put("image", image);
        params.put("partake_id", partakeId);
        params.put("pid", pid);
        params.put("title", title);
        params.put("type", type);
        // Without a caller callback, a DialogBgCallback is created that ignores failures. On
        // success it writes the request values back into the returned ShareModel before showing
        // the options dialog.
        if (callback == null) {
            callback = new DialogBgCallback<BaseResp<ShareModel>>(context) {
                @Override
                public void onFail(String error) {

                }

                @Override
                public void onResult(BaseResp<ShareModel> resp) {
                    ShareModel shareModel = resp.data;
                    shareModel.setCid(cid);
                    shareModel.setGroupId(groupId);
                    shareModel.setImage(image);
                    shareModel.setPartakeId(partakeId);
                    shareModel.setPid(pid);
                    shareModel.setTitle(title);
                    shareModel.setType(type);
                    ShareHelper.showShareDialog(context, shareModel);
                }
            };
        }
        JmHttp.checkMapValueEmpty(params);
        // The request is enqueued, so the callback runs after it completes rather than before this
        // method returns.
        JmHttp.apis().getShareContent(params).tag(tag).enqueue(callback);
    }

    /**
     * ShareOptionsDialog calls onShareChosen with 1 for Facebook, 2 for Pinterest and 3 for
     * Twitter, but only when it holds no ShareModel.
     */
    public interface ShareListener {
        void onShareChosen(ShareOptionsDialog dialog, int type);

        void onCancel();
    }

}
