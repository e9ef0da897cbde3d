/*
 * Binds CountryActivity's country layout and state view from the inflated view and clears them
 * again on unbind.
 */
package com.zenvitor.app.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallatix.countrylayout.CountryLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  public CountryActivity_ViewBinding(CountryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent, so the layout must contain both views.
    target.mCountryLayout = Utils.findRequiredViewAsType(source, R.id.countryLayout, "field 'mCountryLayout'", CountryLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    // A second unbind throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryLayout = null;
    target.mStateView = null;
  }
}
