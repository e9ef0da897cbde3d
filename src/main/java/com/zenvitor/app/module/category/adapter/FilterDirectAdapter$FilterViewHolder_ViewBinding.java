/*
 * Attaches the four views of a FilterDirectAdapter.FilterViewHolder from its item view through
 * ButterKnife. The constructor looks up each view by id and type; unbind nulls all four fields and
 * can run only once.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.MySimpleDraweeView;

public class FilterDirectAdapter$FilterViewHolder_ViewBinding implements Unbinder {
    private FilterDirectAdapter.FilterViewHolder target;

    public FilterDirectAdapter$FilterViewHolder_ViewBinding(FilterDirectAdapter.FilterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.mItemLl = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mItemLl'", LinearLayout.class);
        target.mSelectedIv = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mSelectedIv'", ImageView.class);
        target.mSortNameTv = Utils.findRequiredViewAsType(source, R.id.tv_sort_name, "field 'mSortNameTv'", TextView.class);
        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.iv_country_logo, "field 'mSimpleDraweeView'", MySimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        FilterDirectAdapter.FilterViewHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemLl = null;
        target.mSelectedIv = null;
        target.mSortNameTv = null;
        target.mSimpleDraweeView = null;
    }
}
