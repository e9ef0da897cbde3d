/*
 * The outer class only nests FilterSortViewHolder. Its constructor binds the sort row's views
 * through ButterKnife right after the ViewHolder is built.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;

/**
 * Holds the row view holder of a FilterSortAdapter list (rows bound by ButterKnife).
 */
public class FilterSortAdapter {

    /**
     * View fields for one sort option row, set and cleared by its _ViewBinding.
     */
    static class FilterSortViewHolder extends RecyclerView.ViewHolder {
        TextView mSortNameTv;
        ImageView mSelectIv;
        LinearLayout mItemLl;

        FilterSortViewHolder(View view) {
            super(view);
            // The fields must stay package-private so the generated binding in this package can
            // assign them.
            ButterKnife.bind(this, view);
        }
    }
}
