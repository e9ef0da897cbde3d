/*
 * Binds TransactionCompleteActivity's return image and recommendation list by view id into its
 * fields, failing if either view is missing or of another type. unbind nulls both fields and drops
 * the target, and a second unbind throws IllegalStateException.
 */
package com.zenvitor.app.module.order;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class TransactionCompleteActivity_ViewBinding implements Unbinder {
  private TransactionCompleteActivity target;

  public TransactionCompleteActivity_ViewBinding(TransactionCompleteActivity target, View source) {
    this.target = target;

    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", AppCompatImageView.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransactionCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturn = null;
    target.mRvRecommend = null;
  }
}
