/*
 * Binds NotificationActivity's two notification switches from the inflated view and clears them on
 * unbind.
 */
package com.zenvitor.app.module.setting;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    // Both ids must be present in the layout or findRequiredViewAsType throws.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sc_latest_news, "field 'mSwitchCompat'", SwitchCompat.class);
    target.mScOrder = Utils.findRequiredViewAsType(source, R.id.sc_order, "field 'mScOrder'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchCompat = null;
    target.mScOrder = null;
  }
}
