package com.zenvitor.app.module.category.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View fields for one sort option row, set and cleared by its _ViewBinding.
 */
class FilterSortAdapter$FilterSortViewHolder extends RecyclerView.ViewHolder {
    TextView mSortNameTv;
    ImageView mSelectIv;
    LinearLayout mItemLl;

    protected FilterSortAdapter$FilterSortViewHolder() {
        super(null);
    }
}
