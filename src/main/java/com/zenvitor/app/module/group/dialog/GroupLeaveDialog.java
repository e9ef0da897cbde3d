/*
 * Asks whether to leave or to buy together with a group leader, showing the avatar and name passed
 * to the constructor. Both buttons are wired by hand in the constructor; each passes the click to
 * an optional listener and then dismisses. The listeners are attached afterwards through chainable
 * setters and are read at click time, so a listener set after construction but before the tap
 * still takes effect.
 */
package com.zenvitor.app.module.group.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.dialog.BaseDialog;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomRegularTextView;

/**
 * 拼团，离开或一起购买
 */
public class GroupLeaveDialog extends BaseDialog {

    MySimpleDraweeView mIvLeaderAvatar;
    CustomRegularTextView mTvLeaderName;

    /**
     * Either listener may stay null, in which case its button only dismisses.
     */
    private View.OnClickListener leaveListener;
    private View.OnClickListener buyTogetherListener;

    public GroupLeaveDialog(Context context, String avatarUrl, String leaderName) {
        super(context);
        setContentView(R.layout.group_dialog_leave);
        // Must follow setContentView so the avatar and name fields are bound before they are used
        // below.
        ButterKnife.bind(this);

        ImageUtils.displayAvatar(avatarUrl, mIvLeaderAvatar);
        mTvLeaderName.setText(leaderName);

        // The listener is called before dismiss and receives the tapped button view.
        findViewById(R.id.btn_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaveListener != null) {
                    leaveListener.onClick(v);
                }
                dismiss();
            }
        });

        findViewById(R.id.btn_buy_together).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyTogetherListener != null) {
                    buyTogetherListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        showWithParams(0.8f, 0.5f, Gravity.CENTER, true, -1);
    }

    /**
     * Returns this so both setters can be chained with show().
     */
    public GroupLeaveDialog setLeaveListener(View.OnClickListener leaveListener) {
        this.leaveListener = leaveListener;
        return this;
    }

    public GroupLeaveDialog setBuyTogetherListener(View.OnClickListener buyTogetherListener) {
        this.buyTogetherListener = buyTogetherListener;
        return this;
    }
}
