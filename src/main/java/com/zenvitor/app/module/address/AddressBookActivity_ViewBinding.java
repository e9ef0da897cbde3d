/*
 * Binds the activity's RecyclerView and state view fields by looking up their ids in the given
 * root view; unbind clears both fields and may run only once.
 */
package com.zenvitor.app.module.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    this.target = target;

    target.mRvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_address, "field 'mRvMyAddress'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // The target is cleared, so a second unbind call throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyAddress = null;
    target.mStateView = null;
  }
}
