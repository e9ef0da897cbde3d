/*
 * The outer class only nests FilterViewHolder. Its constructor binds the row's views through
 * ButterKnife, so the fields stay null until that bind has run.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import com.zenvitor.app.framework.image.MySimpleDraweeView;

/**
 * Holds the row view holder of a FilterDirectAdapter list (rows bound by ButterKnife).
 */
public class FilterDirectAdapter {

    /**
     * View fields for one filter row, filled by the matching _ViewBinding constructor and nulled by
     * its unbind.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mItemLl;
        ImageView mSelectedIv;
        TextView mSortNameTv;
        MySimpleDraweeView mSimpleDraweeView;

        FilterViewHolder(View view) {
            super(view);
            // Binding runs after super, so itemView is already set. The fields are package-private
            // so that ButterKnife's generated binding class in this package can write them.
            ButterKnife.bind(this, view);
        }
    }
}
