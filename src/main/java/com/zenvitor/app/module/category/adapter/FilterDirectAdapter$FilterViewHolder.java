package com.zenvitor.app.module.category.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.framework.image.MySimpleDraweeView;

/**
 * View fields for one filter row, filled by the matching _ViewBinding constructor and nulled by
 * its unbind.
 */
public class FilterDirectAdapter$FilterViewHolder extends RecyclerView.ViewHolder {
    LinearLayout mItemLl;
    ImageView mSelectedIv;
    TextView mSortNameTv;
    MySimpleDraweeView mSimpleDraweeView;

    protected FilterDirectAdapter$FilterViewHolder() {
        super(null);
    }
}
