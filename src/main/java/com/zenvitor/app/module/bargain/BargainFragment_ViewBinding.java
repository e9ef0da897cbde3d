/*
 * Binds BargainFragment's list and state view from the inflated layout, failing at construction if
 * either id is missing or of the wrong type, and clears both fields in unbind; calling unbind
 * twice throws IllegalStateException.
 */
package com.zenvitor.app.module.bargain;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class BargainFragment_ViewBinding implements Unbinder {
  private BargainFragment target;

  public BargainFragment_ViewBinding(BargainFragment target, View source) {
    this.target = target;

    target.mRvBargain = Utils.findRequiredViewAsType(source, R.id.rv_bargain, "field 'mRvBargain'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
  }

  @Override
  public void unbind() {
    BargainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.mRvBargain = null;
    target.mStateView = null;
  }
}
