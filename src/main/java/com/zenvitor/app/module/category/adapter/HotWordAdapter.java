/*
 * Binds each category name into a word-chip text view and zeroes that view's margins.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.category.model.CategoryModel;

import java.util.List;

public class HotWordAdapter extends AnimAdapter<CategoryModel , BaseViewHolder> {
    public HotWordAdapter( List<CategoryModel> data) {
        super(R.layout.search_item_hot_or_histroy_words, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getCategoryName());
        // The cast assumes the parent supplies MarginLayoutParams. Both the absolute and the
        // start/end margins are reset so no side keeps an inset in either layout direction.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
        lp.setMargins(0,0,0,0);
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
    }
}
