/*
 * Binds CategoryPopup's views from its inflated layout and wires two click targets to
 * onViewClicked; unbind reverses this. The constructor fills the popup's view fields and is
 * reached through ButterKnife.bind. unbind may run only once, and afterwards those fields are
 * null.
 */
package com.zenvitor.app.module.category.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CategoryPopup_ViewBinding implements Unbinder {
  private CategoryPopup target;

  private View viewPullUp;

  private View viewDismiss;

  public CategoryPopup_ViewBinding(final CategoryPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change without matching ids fails at bind time instead of later.
    target.mTflCategory = Utils.findRequiredViewAsType(source, R.id.tfl_category, "field 'mTflCategory'", TagFlowLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomMediumTextView.class);
    target.mLlCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'mLlCategory'", LinearLayout.class);
    target.mLlCategoryParent = Utils.findRequiredViewAsType(source, R.id.ll_category_parent, "field 'mLlCategoryParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pull_up, "method 'onViewClicked'");
    viewPullUp = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one's frame is done,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismissView, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryPopup target = this.target;
    // target is cleared first so that a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTflCategory = null;
    target.mTvTitle = null;
    target.mLlCategory = null;
    target.mLlCategoryParent = null;

    // Removing the listeners stops the views from holding a reference to the popup.
    viewPullUp.setOnClickListener(null);
    viewPullUp = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
