/*
 * Binds LanguageListActivity's language RecyclerView from the inflated view and clears it on
 * unbind.
 */
package com.zenvitor.app.module.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class LanguageListActivity_ViewBinding implements Unbinder {
  private LanguageListActivity target;

  public LanguageListActivity_ViewBinding(LanguageListActivity target, View source) {
    this.target = target;

    // Throws when rv_language is missing from the layout.
    target.mRvLanguage = Utils.findRequiredViewAsType(source, R.id.rv_language, "field 'mRvLanguage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageListActivity target = this.target;
    // A repeated unbind throws IllegalStateException rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLanguage = null;
  }
}
