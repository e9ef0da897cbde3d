/*
 * Wires a sort-list row holder to its layout and clears that wiring on demand. The constructor
 * finds three required views in source by id, checks each one's type, and stores them on the
 * holder. unbind nulls those fields and the stored target, so it can run only once.
 */
package com.zenvitor.app.module.newin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class SortAdapter$SortViewHolder_ViewBinding implements Unbinder {
    private SortAdapter.SortViewHolder target;

    public SortAdapter$SortViewHolder_ViewBinding(SortAdapter.SortViewHolder target, View source) {
        this.target = target;

        target.mSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'mSortNameTv'", TextView.class);
        target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectIv'", ImageView.class);
        target.mItemLl = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mItemLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SortAdapter.SortViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSortNameTv = null;
        target.mSelectIv = null;
        target.mItemLl = null;
    }
}
