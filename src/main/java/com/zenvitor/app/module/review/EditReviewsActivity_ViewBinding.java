/*
 * Connects EditReviewsActivity to its inflated layout: it finds the recycler and state views by
 * id, assigns them to the activity's fields, and routes clicks on btn_send to the activity's
 * onClick through a debouncing listener. unbind reverses all of this and may run only once.
 */
package com.zenvitor.app.module.review;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class EditReviewsActivity_ViewBinding implements Unbinder {
  private EditReviewsActivity target;

  private View sendButton;

  public EditReviewsActivity_ViewBinding(final EditReviewsActivity target, View source) {
    this.target = target;

    View view;
    target.mRvReviewContent = Utils.findRequiredViewAsType(source, R.id.rv_review_content, "field 'mRvReviewContent'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    sendButton = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one burst of taps on send reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditReviewsActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvReviewContent = null;
    target.mStateView = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
