/*
 * Connects a RecentlyViewedActivity to its layout. It looks up the list, state view, bottom view
 * and delete button by id and writes them into the activity's package-private fields.
 * Butterknife's findRequired helpers throw when an id is missing, naming the field in the message.
 * unbind nulls the same four fields once and throws IllegalStateException if called again. No
 * listeners are set here, because the activity attaches its own in bindListeners.
 */
package com.zenvitor.app.module.recently;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.widget.CustomStateView;

public class RecentlyViewedActivity_ViewBinding implements Unbinder {
  private RecentlyViewedActivity target;

  public RecentlyViewedActivity_ViewBinding(RecentlyViewedActivity target, View source) {
    this.target = target;

    target.mRvRecentlyViewed = Utils.findRequiredViewAsType(source, R.id.rv_recently_viewed, "field 'mRvRecentlyViewed'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", CustomStateView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bt_recently_viewed_bottom, "field 'mBottomView'");
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.bt_recently_viewed_delete, "field 'mDeleteButton'", Button.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecentlyViewed = null;
    target.mStateView = null;
    target.mBottomView = null;
    target.mDeleteButton = null;
  }
}
