/*
 * Invites the user to join an existing group described by a ProductGroupingModel.ListModel. After
 * the constructor binds the layout, bindData shows the leader's avatar and nickname, the number of
 * people still needed and a countdown to the group's end. The go-grouping button hands that same
 * item to the OnJoinListener, if one was given, and then dismisses; close only dismisses.
 */
package com.zenvitor.app.module.group.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.detail.model.ProductGroupingModel;
import com.zenvitor.app.widget.CustomRegularTextView;

public class GroupJoinDialog extends BaseDialog {

    MySimpleDraweeView mIvLeaderAvatar;
    CustomRegularTextView mTvGroupLeader, mTvRequiredNum;
    CountdownView mCvEndTime;

    private ProductGroupingModel.ListModel groupItem;

    /**
     * Callback for the go-grouping button; it receives the item the dialog was built with, which
     * may be null.
     */
    public interface OnJoinListener {
        void onJoin(ProductGroupingModel.ListModel groupItem);
    }

    private OnJoinListener listener;

    public GroupJoinDialog(Context context, ProductGroupingModel.ListModel groupItem,
                           OnJoinListener listener) {
        super(context);
        setContentView(R.layout.group_dialog_join);
        this.groupItem = groupItem;
        this.listener = listener;
        ButterKnife.bind(this);

        bindData();
    }

    private void bindData() {
        // A null item leaves the views at their layout defaults and starts no countdown; the join
        // button still calls the listener, passing null.
        if (groupItem == null) return;

        ImageUtils.displayAvatar(groupItem.getAvatar(), mIvLeaderAvatar);
        // The remaining count is wrapped in a font tag for colour, followed by a space and the
        // localized suffix. For example, 2 gives "<font color='#e3564f'>2 </font>" plus the
        // person_required string.
        mTvRequiredNum.setText(Html.fromHtml("<font color='#e3564f'>" + groupItem.getRemainQuantity() + " </font>" +
                getContext().getString(R.string.person_required)));
        // join_s_group is used as a format pattern, with the nickname as its single argument.
        mTvGroupLeader.setText(String.format(getContext().getString(R.string.join_s_group), groupItem.getNickName()));
        // Converts the remaining time from seconds to the milliseconds the countdown takes, so
        // 3600 becomes 3,600,000. The long literal keeps the multiplication in long arithmetic.
        mCvEndTime.start(groupItem.getRemainTime() * 1000L);
    }

    @OnClick({R.id.iv_close, R.id.btn_go_grouping})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_go_grouping:
                if (listener != null) {
                    // The listener runs before dismiss is called.
                    listener.onJoin(groupItem);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        showWithParams(0.85f, 0.5f, Gravity.CENTER, false, -1);
    }

}
