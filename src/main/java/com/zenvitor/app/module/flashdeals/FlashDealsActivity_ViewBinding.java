/*
 * Binds FlashDealsActivity's four view fields from a root view by id and clears them again on
 * unbind.
 */
package com.zenvitor.app.module.flashdeals;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

public class FlashDealsActivity_ViewBinding implements Unbinder {
  private FlashDealsActivity target;

  /**
   * Each lookup is required: a missing id or a view of another type throws with the field name in
   * the message. So the layout must contain all four ids.
   */
  public FlashDealsActivity_ViewBinding(FlashDealsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", RtlViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException. The nulled fields
    // are what the activity's mStateView == null checks detect.
    FlashDealsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStateView = null;
    target.mAppBarLayout = null;
  }
}
