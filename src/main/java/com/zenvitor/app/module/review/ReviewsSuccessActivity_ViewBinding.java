/*
 * Looks up the return button, the recommendation list and the state view by id in the source view,
 * and assigns them to the activity's package-private fields. Each lookup is required, so a missing
 * view or a view of the wrong type fails when binding runs. unbind clears those fields and the
 * target, so the activity no longer holds the views.
 */
package com.zenvitor.app.module.review;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class ReviewsSuccessActivity_ViewBinding implements Unbinder {
  private ReviewsSuccessActivity target;

  public ReviewsSuccessActivity_ViewBinding(ReviewsSuccessActivity target, View source) {
    this.target = target;

    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", AppCompatImageView.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
  }

  @Override
  public void unbind() {
    ReviewsSuccessActivity target = this.target;
    // A second call to unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvReturn = null;
    target.mRvRecommend = null;
    target.mStateView = null;
  }
}
