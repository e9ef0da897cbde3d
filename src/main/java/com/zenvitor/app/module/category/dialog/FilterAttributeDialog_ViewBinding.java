/*
 * Binds FilterAttributeDialog's list and title from the given root view, and sends clicks on both
 * the OK and cancel buttons to the dialog's single onClick, passing the clicked view. unbind
 * clears those fields and both listeners, and it may run only once.
 */
package com.zenvitor.app.module.category.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomMediumTextView;

public class FilterAttributeDialog_ViewBinding implements Unbinder {
  private FilterAttributeDialog target;

  private View viewOk;

  private View viewCancel;

  public FilterAttributeDialog_ViewBinding(final FilterAttributeDialog target, View source) {
    this.target = target;

    View view;
    // The RecyclerView comes from the rv_attribute id while the field is named mRvCategory, so
    // renaming either side must keep this pairing.
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_attribute, "field 'mRvCategory'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomMediumTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewOk = view;
    // Debounced, so a rapid double tap on a button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FilterAttributeDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mTvTitle = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
