/*
 * Declares a screen holding a list view and a state view; a subclass passes both in, they are kept
 * as final fields, and there are no binding variables.
 */
package com.zenvitor.app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.widget.CustomStateView;

public abstract class CouponCenterBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.zenvitor.app.widget.CustomStateView stateView;
  protected CouponCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, CustomStateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.stateView = stateView;
  }
}
