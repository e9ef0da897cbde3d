/*
 * A bottom dialog offering Facebook, Pinterest and Twitter sharing for a ShareModel. show stores
 * the model before displaying. Each platform button then either delegates to ShareHelper with the
 * model's link, title and image or, when no model was given, passes the choice to the
 * ShareListener as a number so that the caller can supply content. A tracking event is recorded
 * for each platform tap before the share runs.
 */
package com.zenvitor.app.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.tracking.RecordSender;
import renveno.common.analytics.EventBuilder;

public class ShareOptionsDialog extends BaseDialog {
    private ShareHelper.ShareListener shareListener;
    private ShareModel shareModel;
    private EventBuilder tracker;

    public ShareOptionsDialog(Context context) {
        super(context);
        // contentView and context come from BaseDialog. The layout is inflated with the context
        // that super has already set.
        contentView = View.inflate(this.context, R.layout.share_dialog_layout, null);
        // The tracker is set only when the host is a CustomActivity; otherwise the recording calls
        // receive null.
        if (context instanceof CustomActivity) {
            tracker = ((CustomActivity) context).getRequestManager();
        }
        this.setContentView(contentView);
        bindClicks();
    }

    private void bindClicks() {
        contentView.findViewById(R.id.ll_facebook).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pinterest).setOnClickListener(this);
        contentView.findViewById(R.id.ll_twitter).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void shareToFacebook() {
        // With no model, the listener gets code 1 and the dialog stays open. With a model, the
        // listener is skipped, the link is shared and the dialog closes.
        if (shareListener != null && shareModel == null) {
            shareListener.onShareChosen(this, 1);
        }
        if (shareModel == null) {
            return;
        }
        ShareHelper.shareLinkToFacebook(context, shareModel.getLink(), shareModel.getCallbackManager());
        dismiss();
    }

    private void shareToPinterest() {
        if (shareListener != null && shareModel == null) {
            shareListener.onShareChosen(this, 2);
        }
        if (shareModel == null) {
            return;
        }
        // The model's title is passed as both the Pinterest title and the description.
        ShareHelper.shareToPinterest(context, shareModel.getTitle(), shareModel.getTitle(),
                shareModel.getImage(), shareModel.getLink());
        dismiss();
    }

    private void shareToTwitter() {
        if (shareListener != null && shareModel == null) {
            shareListener.onShareChosen(this, 3);
        }
        if (shareModel == null) {
            return;
        }
        ShareHelper.shareToTwitter(context, shareModel.getTitle(), shareModel.getLink());
        dismiss();
    }

    public void show(ShareModel shareModel) {
        // The model must be stored before showing, because the button handlers read it.
        this.shareModel = shareModel;
        this.showWithParams(1f, 0.4f, Gravity.BOTTOM, true, R.style.SizeChatDialogStyle);
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first. Any id other than the three platforms, including
        // btn_cancel, cancels the dialog, which fires an OnCancelListener such as the one
        // ShareHelper sets.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_facebook:
                RecordSender.recordPageView("18338222964\t.deals\tAndroid\tProductDetail\tclick\tbottom_groupShareFb_button_181205\t团购商品分享到facebook", tracker);
                shareToFacebook();
                break;
            case R.id.ll_pinterest:
                RecordSender.recordPageView("18338222965\t.deals\tAndroid\tProductDetail\tclick\tbottom_groupSharePin_button_181205\t团购商品分享到pinterest", tracker);
                shareToPinterest();
                break;
            case R.id.ll_twitter:
                RecordSender.recordPageView("18338222966\t.deals\tAndroid\tProductDetail\tclick\tbottom_groupShareTwi_button_181205\t团购商品分享到Twitter", tracker);
                shareToTwitter();
                break;
            default:
                cancel();
                break;
        }
    }

    public void setShareListener(ShareHelper.ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
