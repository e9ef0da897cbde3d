package com.zenvitor.app.module.group.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class GroupRulesDialog_ViewBinding implements Unbinder {
  private GroupRulesDialog target;

  private View viewIKnow;

  private View viewClose;

  public GroupRulesDialog_ViewBinding(final GroupRulesDialog target, View source) {
    this.target = target;

    View view;
    target.mCbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'mCbSelected'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_i_know, "method 'onViewClicked'");
    viewIKnow = view;
    // Repeat clicks that arrive before the previous one has been handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupRulesDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSelected = null;

    // Detaching the listeners stops the views from calling into the dialog after unbind.
    viewIKnow.setOnClickListener(null);
    viewIKnow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
