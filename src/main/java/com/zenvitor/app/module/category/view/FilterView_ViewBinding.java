/*
 * Binds FilterView's fields to views in the layout and routes clicks on the three tab containers
 * to FilterView.onViewClicked. Each tab container is looked up once, stored both in the target's
 * field and in a click-view field here, and given a debouncing click listener. unbind clears the
 * target's fields and then detaches those listeners through the stored click views, and it may run
 * only once.
 */
package com.zenvitor.app.module.category.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class FilterView_ViewBinding implements Unbinder {
  private FilterView target;

  /**
   * Kept here rather than read back from target, because unbind sets the target's fields to null
   * before it detaches the listeners.
   */
  private View popularClickView;
  private View newestClickView;
  private View refineClickView;

  public FilterView_ViewBinding(final FilterView target, View source) {
    this.target = target;

    target.mTvPopular = Utils.findRequiredViewAsType(source, R.id.tv_popular, "field 'mTvPopular'", CustomRegularTextView.class);
    target.mIndicatorPopular = Utils.findRequiredView(source, R.id.indicator_popular, "field 'mIndicatorPopular'");
    View view;
    // The description names both the field and the method, so a missing id reports that the click
    // binding needs it as well.
    view = Utils.findRequiredView(source, R.id.cl_popular, "field 'mClPopular' and method 'onViewClicked'");
    // castView checks that the found view is a ConstraintLayout and throws with the field name
    // otherwise.
    target.mClPopular = Utils.castView(view, R.id.cl_popular, "field 'mClPopular'", ConstraintLayout.class);
    popularClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked container, and onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    target.mTvNewest = Utils.findRequiredViewAsType(source, R.id.tv_newest, "field 'mTvNewest'", CustomRegularTextView.class);
    target.mIndicatorNewest = Utils.findRequiredView(source, R.id.indicator_newest, "field 'mIndicatorNewest'");
    view = Utils.findRequiredView(source, R.id.cl_newest, "field 'mClNewest' and method 'onViewClicked'");
    target.mClNewest = Utils.castView(view, R.id.cl_newest, "field 'mClNewest'", ConstraintLayout.class);
    newestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRefine = Utils.findRequiredViewAsType(source, R.id.tv_refine, "field 'mTvRefine'", CustomRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.cl_refine, "field 'mClRefine' and method 'onViewClicked'");
    target.mClRefine = Utils.castView(view, R.id.cl_refine, "field 'mClRefine'", ConstraintLayout.class);
    refineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterView target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPopular = null;
    target.mIndicatorPopular = null;
    target.mClPopular = null;
    target.mTvNewest = null;
    target.mIndicatorNewest = null;
    target.mClNewest = null;
    target.mTvRefine = null;
    target.mClRefine = null;
    target.mDrawerLayout = null;
    target.mLlFilter = null;

    // Removing the listeners releases the anonymous listener objects that hold the FilterView.
    popularClickView.setOnClickListener(null);
    popularClickView = null;
    newestClickView.setOnClickListener(null);
    newestClickView = null;
    refineClickView.setOnClickListener(null);
    refineClickView = null;
  }
}
