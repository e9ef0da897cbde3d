/*
 * Shows the group-completed dialog for a GroupDetailModel. The constructor inflates the layout,
 * binds the views, then loads up to two avatars from the model. The close, not-now and rule
 * buttons all dismiss the dialog; the rule button first opens the group rule page through the
 * deep-link router.
 */
package com.zenvitor.app.module.group.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvitor.app.R;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.deeplink.SiteUrls;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.group.model.GroupDetailModel;

import java.util.List;

/**
 * 拼团成功
 */
public class GroupDoneDialog extends BaseDialog {

    MySimpleDraweeView mIvLeaderAvatar;
    MySimpleDraweeView mIvGroupAvatar;

    /**
     * Read in showAvatars during construction, so it must be non-null.
     */
    private GroupDetailModel groupDetail;

    public GroupDoneDialog(Context context, GroupDetailModel groupDetail) {
        super(context);
        this.groupDetail = groupDetail;
        setContentView(R.layout.group_dialog_done);
        // Binding must follow setContentView because it looks up the avatar views in the inflated
        // layout, and showAvatars below relies on those views.
        ButterKnife.bind(this);

        showAvatars();
    }

    private void showAvatars() {
        List<String> avatars = groupDetail.getAvatar();
        // An empty avatar list leaves both views as the layout sets them, a single entry fills
        // only the leader view, and entries past the second are ignored.
        if (StringUtils.isNotEmpty(avatars)) {
            ImageUtils.displayAvatar(avatars.get(0), mIvLeaderAvatar);
            if (avatars.size() > 1) {
                ImageUtils.displayAvatar(avatars.get(1), mIvGroupAvatar);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.btn_rule,R.id.btn_not_now})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_rule) {
            // Routes with the dialog's context before dismissing.
            DeeplinkRouter.route(SiteUrls.getGroupRuleUrl(), context);
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        showWithParams(0.85f, 0.6f, Gravity.CENTER, true, -1);
    }
}
