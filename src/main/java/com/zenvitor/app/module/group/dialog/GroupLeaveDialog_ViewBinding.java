/*
 * Assigns GroupLeaveDialog's avatar and leader-name fields from the layout. The dialog wires its
 * own button clicks, so no listeners are kept here. unbind clears both fields and throws if called
 * twice.
 */
package com.zenvitor.app.module.group.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomRegularTextView;

public class GroupLeaveDialog_ViewBinding implements Unbinder {
  private GroupLeaveDialog target;

  public GroupLeaveDialog_ViewBinding(GroupLeaveDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or holds another view type under it.
    target.mIvLeaderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_leader_avatar, "field 'mIvLeaderAvatar'", MySimpleDraweeView.class);
    target.mTvLeaderName = Utils.findRequiredViewAsType(source, R.id.tv_leader_name, "field 'mTvLeaderName'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
    GroupLeaveDialog target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeaderAvatar = null;
    target.mTvLeaderName = null;
  }
}
