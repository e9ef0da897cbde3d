package com.zenvitor.app.module.newin.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views are assigned by SortAdapter$SortViewHolder_ViewBinding and cleared again on unbind.
 */
class SortAdapter$SortViewHolder extends RecyclerView.ViewHolder {

    TextView mSortNameTv;

    ImageView mSelectIv;

    LinearLayout mItemLl;

    protected SortAdapter$SortViewHolder() {
        super(null);
    }
}
