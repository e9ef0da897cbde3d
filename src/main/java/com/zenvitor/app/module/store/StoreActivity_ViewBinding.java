/*
 * Binds StoreActivity's view fields by id from the inflated layout and clears them again in
 * unbind. The constructor assigns every field with a typed lookup, so a missing id or a view of
 * the wrong class fails right when the binding is created rather than later in the activity. No
 * listeners are set here; StoreActivity wires its own clicks in bindListeners. unbind nulls each
 * field and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.zenvitor.app.module.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.widget.CustomStateView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the given class; the quoted field name is
    // used in the error message when either step fails.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_store_title, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mIvStoreImage = Utils.findRequiredViewAsType(source, R.id.iv_store_image, "field 'mIvStoreImage'", MySimpleDraweeView.class);
    target.mLlStoreMsg = Utils.findRequiredViewAsType(source, R.id.ll_store_msg, "field 'mLlStoreMsg'", LinearLayout.class);
    target.mIvStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'mIvStoreIcon'", MySimpleDraweeView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvStoreSelf = Utils.findRequiredViewAsType(source, R.id.tv_store_self, "field 'mTvStoreSelf'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    target.mTvSortPopularity = Utils.findRequiredViewAsType(source, R.id.tv_sort_popularity, "field 'mTvSortPopularity'", TextView.class);
    target.mTvSortNewest = Utils.findRequiredViewAsType(source, R.id.tv_sort_newest, "field 'mTvSortNewest'", TextView.class);
    target.mTvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'mTvSortPrice'", TextView.class);
    target.mSortPriceRise = Utils.findRequiredViewAsType(source, R.id.iv_sort_price_rise, "field 'mSortPriceRise'", ImageView.class);
    target.mSortPriceDrop = Utils.findRequiredViewAsType(source, R.id.iv_sort_price_drop, "field 'mSortPriceDrop'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // Guards against unbinding twice, after the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released after unbind even while the
    // activity object itself stays reachable.
    target.mAppBarLayout = null;
    target.mToolbarLayout = null;
    target.mIvStoreImage = null;
    target.mLlStoreMsg = null;
    target.mIvStoreIcon = null;
    target.mTvStoreName = null;
    target.mTvStoreSelf = null;
    target.mStateView = null;
    target.mTvSortPopularity = null;
    target.mTvSortNewest = null;
    target.mTvSortPrice = null;
    target.mSortPriceRise = null;
    target.mSortPriceDrop = null;
    target.mRecyclerView = null;
  }
}
