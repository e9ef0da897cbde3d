/*
 * Connects GroupDoneDialog to its layout. The constructor assigns the two avatar fields and gives
 * the close, not-now and rule views one listener each; all three forward to onViewClicked, which
 * tells them apart by view id. unbind undoes this once by clearing the dialog's fields and the
 * listeners, and a second call throws.
 */
package com.zenvitor.app.module.group.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;

public class GroupDoneDialog_ViewBinding implements Unbinder {
  private GroupDoneDialog target;

  /**
   * Held only so unbind can detach the listener; viewNotNow and viewRule serve the same purpose.
   */
  private View viewClose;

  private View viewNotNow;

  private View viewRule;

  public GroupDoneDialog_ViewBinding(final GroupDoneDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.mIvLeaderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_leader_avatar, "field 'mIvLeaderAvatar'", MySimpleDraweeView.class);
    target.mIvGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'mIvGroupAvatar'", MySimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_now, "method 'onViewClicked'");
    viewNotNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rule, "method 'onViewClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDoneDialog target = this.target;
    // Clearing target first means a second unbind fails here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeaderAvatar = null;
    target.mIvGroupAvatar = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewNotNow.setOnClickListener(null);
    viewNotNow = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
