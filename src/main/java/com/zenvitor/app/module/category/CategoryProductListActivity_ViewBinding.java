/*
 * Assigns the activity's list and state views from the inflated layout, failing at once if either
 * id is missing or has another type, and clears them on unbind.
 */
package com.zenvitor.app.module.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class CategoryProductListActivity_ViewBinding implements Unbinder {
  private CategoryProductListActivity activity;

  public CategoryProductListActivity_ViewBinding( CategoryProductListActivity activity, View source) {
    this.activity = activity;

    activity.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    activity.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
  }

  @Override
  public void unbind() {
    CategoryProductListActivity activity = this.activity;
    // A second unbind throws because the first one nulls the activity reference.
    if ( activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRvProduct = null;
    activity.mStateView = null;
  }
}
