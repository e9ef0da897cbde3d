/*
 * Binds FlashDealsFragment's six view fields from a root view by id and releases them on unbind.
 */
package com.zenvitor.app.module.flashdeals;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class FlashDealsFragment_ViewBinding implements Unbinder {
  private FlashDealsFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type throws with the field name in
   * the message. So the fragment's layout must contain all six ids.
   */
  public FlashDealsFragment_ViewBinding(FlashDealsFragment target, View source) {
    this.target = target;

    target.mRvFlashDeals = Utils.findRequiredViewAsType(source, R.id.rv_flash_deals, "field 'mRvFlashDeals'", RecyclerView.class);
    target.mCvDealsTime = Utils.findRequiredViewAsType(source, R.id.cv_deals_time, "field 'mCvDealsTime'", CountdownView.class);
    target.mTvStylesNum = Utils.findRequiredViewAsType(source, R.id.tv_styles_num, "field 'mTvStylesNum'", CustomRegularTextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvDealsStatus = Utils.findRequiredViewAsType(source, R.id.tv_deals_status, "field 'mTvDealsStatus'", CustomRegularTextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException.
    // Afterwards mCvDealsTime is null, which the null check in onDestroyView tolerates.
    FlashDealsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFlashDeals = null;
    target.mCvDealsTime = null;
    target.mTvStylesNum = null;
    target.mSwipeLayout = null;
    target.mLlTime = null;
    target.mTvDealsStatus = null;
  }
}
