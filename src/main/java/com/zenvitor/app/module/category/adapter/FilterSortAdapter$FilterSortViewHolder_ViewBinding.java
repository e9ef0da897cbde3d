/*
 * Attaches the three views of a FilterSortAdapter.FilterSortViewHolder from its item view through
 * ButterKnife. The constructor looks up each view by id and type; unbind nulls the fields and can
 * run only once.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;

public class FilterSortAdapter$FilterSortViewHolder_ViewBinding implements Unbinder {
    private FilterSortAdapter.FilterSortViewHolder target;

    public FilterSortAdapter$FilterSortViewHolder_ViewBinding(FilterSortAdapter.FilterSortViewHolder target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or is not of the requested type.
        target.mSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'mSortNameTv'", TextView.class);
        target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectIv'", ImageView.class);
        target.mItemLl = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mItemLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FilterSortAdapter.FilterSortViewHolder target = this.target;
        // target doubles as the bound flag, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSortNameTv = null;
        target.mSelectIv = null;
        target.mItemLl = null;
    }
}
