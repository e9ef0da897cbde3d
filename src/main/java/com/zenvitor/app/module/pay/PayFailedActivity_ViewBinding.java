/*
 * Connects the payment-failed screen's Pay again and back buttons to
 * PayFailedActivity.onViewClicked, and disconnects them again on unbind.
 */
package com.zenvitor.app.module.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class PayFailedActivity_ViewBinding implements Unbinder {
  private PayFailedActivity target;

  private View payAgainView;

  private View backView;

  public PayFailedActivity_ViewBinding(final PayFailedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_again, "method 'onViewClicked'");
    payAgainView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayFailedActivity target = this.target;
    // A second unbind throws instead of passing silently. Clearing the listeners stops the views
    // from calling into the finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    payAgainView.setOnClickListener(null);
    payAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
