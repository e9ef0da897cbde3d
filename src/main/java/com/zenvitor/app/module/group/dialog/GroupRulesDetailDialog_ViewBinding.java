package com.zenvitor.app.module.group.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class GroupRulesDetailDialog_ViewBinding implements Unbinder {
  private GroupRulesDetailDialog target;

  private View viewIKnow;

  public GroupRulesDetailDialog_ViewBinding(final GroupRulesDetailDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_i_know, "method 'onViewClicked'");
    viewIKnow = view;
    // Repeat clicks that arrive before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupRulesDetailDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
  }
}
