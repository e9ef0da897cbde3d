/*
 * Connects CartFragment to its inflated layout: the constructor finds each required view by id,
 * casts it into the fragment's fields, and attaches debounced click listeners that forward to the
 * fragment's onClick or onClickCloseCouponTips. The three clickable views are also kept here so
 * unbind can detach their listeners after clearing the fragment's fields. Construction fails if
 * any id is absent or of the wrong type, and unbind may run only once.
 */
package com.zenvitor.app.module.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.refresh.CustomSwipeLayout;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept only for unbind: the listeners set below capture the fragment, and these references let
   * unbind remove them.
   */
  private View addWishlistView;

  private View deleteView;

  private View couponTipsCloseView;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.mRvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'mRvCart'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", CustomSwipeLayout.class);
    target.mTvCheckout = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'mTvCheckout'", CustomRegularTextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", CustomRegularTextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", CustomRegularTextView.class);
    target.mTvDiscountPrefix = Utils.findRequiredViewAsType(source, R.id.tv_discount_prefix, "field 'mTvDiscountPrefix'", CustomRegularTextView.class);
    target.mCbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'mCbSelected'", AppCompatCheckBox.class);
    target.mLlAllSelect = Utils.findRequiredViewAsType(source, R.id.ll_all_select, "field 'mLlAllSelect'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ConstraintLayout.class);
    target.mClTotal = Utils.findRequiredViewAsType(source, R.id.cl_total, "field 'mClTotal'", ConstraintLayout.class);
    View view;
    // The view is fetched untyped first because it is needed both as a typed field and as the
    // plain View receiving the listener; the description string names both bindings for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_add_wishlist, "field 'mBtnAddWishlist' and method 'onClick'");
    target.mBtnAddWishlist = Utils.castView(view, R.id.btn_add_wishlist, "field 'mBtnAddWishlist'", CustomRegularTextView.class);
    addWishlistView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables, so a fast double tap
    // reaches onClick once; the clicked view is passed so onClick can tell the wishlist and delete
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", CustomRegularTextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mLlCouponTips = Utils.findRequiredViewAsType(source, R.id.ll_coupon_tips, "field 'mLlCouponTips'", LinearLayout.class);
    // The close icon has no field on the fragment, only a click binding, and its handler takes no
    // view argument.
    view = Utils.findRequiredView(source, R.id.iv_coupon_tips_close, "method 'onClickCloseCouponTips'");
    couponTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseCouponTips();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind finds target null and throws, since nulling this.target below marks the
    // binding cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCart = null;
    target.mStateView = null;
    target.mSwipeLayout = null;
    target.mTvCheckout = null;
    target.mTvTotalPrice = null;
    target.mTvDiscount = null;
    target.mTvDiscountPrefix = null;
    target.mCbSelected = null;
    target.mLlAllSelect = null;
    target.mLlBottom = null;
    target.mClTotal = null;
    target.mBtnAddWishlist = null;
    target.mBtnDelete = null;
    target.mPbLoading = null;
    target.mLlCouponTips = null;

    // Removing the listeners drops the reference from the views back to the fragment, so views
    // that outlive the binding do not keep it reachable.
    addWishlistView.setOnClickListener(null);
    addWishlistView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    couponTipsCloseView.setOnClickListener(null);
    couponTipsCloseView = null;
  }
}
