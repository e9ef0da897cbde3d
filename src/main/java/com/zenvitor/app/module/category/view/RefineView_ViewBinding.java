/*
 * Fills RefineView's fields from the layout and sends clicks on the reset and OK texts to
 * RefineView.onClick through debouncing listeners. The two clickable views are kept in their own
 * fields so unbind can detach their listeners after the target's fields are cleared; calling
 * unbind a second time throws.
 */
package com.zenvitor.app.module.category.view;

import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomRegularTextView;

public class RefineView_ViewBinding implements Unbinder {
  private RefineView target;

  private View resetClickView;
  private View okClickView;

  public RefineView_ViewBinding(final RefineView target, View source) {
    this.target = target;

    target.mEdtPriceFrom = Utils.findRequiredViewAsType(source, R.id.edt_price_from, "field 'mEdtPriceFrom'", EditText.class);
    target.mEdtPriceTo = Utils.findRequiredViewAsType(source, R.id.edt_price_to, "field 'mEdtPriceTo'", EditText.class);
    target.mRvAttribute = Utils.findRequiredViewAsType(source, R.id.rv_attribute, "field 'mRvAttribute'", RecyclerView.class);
    target.mShadow = Utils.findRequiredView(source, R.id.shadow, "field 'mShadow'");
    View view;
    // The id must exist in the layout; the error message names the field and the onClick method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", CustomRegularTextView.class);
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick switches on v's id, so the same listener body serves both buttons.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", CustomRegularTextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the drawer that RefineView locks and closes, and it must be found under the same
    // root as the other views.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    RefineView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPriceFrom = null;
    target.mEdtPriceTo = null;
    target.mRvAttribute = null;
    target.mShadow = null;
    target.mTvReset = null;
    target.mTvOk = null;
    target.mDrawerLayout = null;

    // Detaching the listeners releases the references to RefineView held by the anonymous listener
    // objects.
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
