/*
 * Fills CategoryView's view fields from a layout root and clears them on unbind. Each lookup uses
 * ButterKnife's required-view helpers, which throw an exception naming the field when the id is
 * missing or the view has the wrong type. For that reason every id here must exist in the inflated
 * layout.
 */
package com.zenvitor.app.module.category.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  public CategoryView_ViewBinding(CategoryView target, View source) {
    this.target = target;

    target.mRvCategoryParent = Utils.findRequiredViewAsType(source, R.id.rv_category_parent, "field 'mRvCategoryParent'", RecyclerView.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mRvCategoryChild = Utils.findRequiredViewAsType(source, R.id.rv_category_child, "field 'mRvCategoryChild'", RecyclerView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", AppCompatImageView.class);
    target.mLlCategoryParent = Utils.findRequiredViewAsType(source, R.id.ll_category_parent, "field 'mLlCategoryParent'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CategoryView target = this.target;
    // Unbinding a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategoryParent = null;
    target.mLine1 = null;
    target.mRvCategoryChild = null;
    target.mLine2 = null;
    target.mIvMore = null;
    target.mLlCategoryParent = null;
    target.mToolbar = null;
  }
}
