/*
 * Binds SearchActivity's views by id into its fields and sends clicks on the clear-history icon
 * and the cancel text to SearchActivity.onClick through debouncing listeners. Every lookup is
 * required, so the constructor needs the inflated layout and throws for a missing id or a view of
 * the wrong type. unbind nulls the fields and detaches both listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.zenvitor.app.module.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener later; cancelView serves the same purpose.
   */
  private View clearHistoryView;

  private View cancelView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'mSearchView'", SearchView.class);
    target.mRvRelatedWords = Utils.findRequiredViewAsType(source, R.id.rv_search_related_words, "field 'mRvRelatedWords'", RecyclerView.class);
    target.mLayoutHotAndRecent = Utils.findRequiredViewAsType(source, R.id.layout_search_hot_recent, "field 'mLayoutHotAndRecent'", LinearLayout.class);
    target.mLayoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot_searches, "field 'mLayoutHot'", LinearLayout.class);
    target.mVgHotSearches = Utils.findRequiredViewAsType(source, R.id.auto_vg_hot_searches, "field 'mVgHotSearches'", TagFlowLayout.class);
    target.mLayoutRecent = Utils.findRequiredViewAsType(source, R.id.layout_recent_searches, "field 'mLayoutRecent'", LinearLayout.class);
    // One lookup serves both the field and the click binding, so the found view is cast separately
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'mIvClearHistory' and method 'onClick'");
    target.mIvClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'mIvClearHistory'", AppCompatImageView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVgHistorySearches = Utils.findRequiredViewAsType(source, R.id.auto_vg_recent_searches, "field 'mVgHistorySearches'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target also marks whether the binding is live. It is nulled before the fields are cleared,
    // so any repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchView = null;
    target.mRvRelatedWords = null;
    target.mLayoutHotAndRecent = null;
    target.mLayoutHot = null;
    target.mVgHotSearches = null;
    target.mLayoutRecent = null;
    target.mIvClearHistory = null;
    target.mVgHistorySearches = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
