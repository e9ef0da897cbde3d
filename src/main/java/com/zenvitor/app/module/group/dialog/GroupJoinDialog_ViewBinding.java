/*
 * Connects GroupJoinDialog to its layout. Four view fields (two text views, the countdown and the
 * avatar) are looked up as required views. The close and go-grouping views get click listeners
 * that forward to onViewClicked. unbind clears those fields and listeners and may be called only
 * once.
 */
package com.zenvitor.app.module.group.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomRegularTextView;

public class GroupJoinDialog_ViewBinding implements Unbinder {
  private GroupJoinDialog target;

  /**
   * Kept only so unbind can remove the listener; viewGoGrouping does the same for the join button.
   */
  private View viewClose;

  private View viewGoGrouping;

  public GroupJoinDialog_ViewBinding(final GroupJoinDialog target, View source) {
    this.target = target;

    View view;
    // These assignments must complete before the dialog's bindData runs, since bindData writes to
    // each of these views; a missing id or a wrong type throws here.
    target.mTvGroupLeader = Utils.findRequiredViewAsType(source, R.id.tv_group_leader, "field 'mTvGroupLeader'", CustomRegularTextView.class);
    target.mTvRequiredNum = Utils.findRequiredViewAsType(source, R.id.tv_required_num, "field 'mTvRequiredNum'", CustomRegularTextView.class);
    target.mCvEndTime = Utils.findRequiredViewAsType(source, R.id.cv_end_time, "field 'mCvEndTime'", CountdownView.class);
    target.mIvLeaderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_leader_avatar, "field 'mIvLeaderAvatar'", MySimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_grouping, "method 'onViewClicked'");
    viewGoGrouping = view;
    // Repeat taps that arrive before the previous click has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupJoinDialog target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupLeader = null;
    target.mTvRequiredNum = null;
    target.mCvEndTime = null;
    target.mIvLeaderAvatar = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGoGrouping.setOnClickListener(null);
    viewGoGrouping = null;
  }
}
