/*
 * The outer class only groups the row holder, which binds its three views with ButterKnife as soon
 * as it is created.
 */
package com.zenvitor.app.module.newin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;

/**
 * Holds the row view holder of a SortAdapter list (rows bound by ButterKnife).
 */
public class SortAdapter {

    /**
     * Row views are assigned by SortAdapter$SortViewHolder_ViewBinding and cleared again on unbind.
     */
    static class SortViewHolder extends RecyclerView.ViewHolder {

        TextView mSortNameTv;

        ImageView mSelectIv;

        LinearLayout mItemLl;

        SortViewHolder(View view) {
            super(view);
            // Runs in the constructor, so the three views are set as soon as the holder exists;
            // read before this, they would be null.
            ButterKnife.bind(this, view);
        }
    }
}
