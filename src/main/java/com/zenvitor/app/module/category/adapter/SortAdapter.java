/*
 * Sort option list that marks one position with a check icon and darker text. selectedPos starts
 * at 0, so the first option is highlighted until setSelectedPosition changes it.
 */
package com.zenvitor.app.module.category.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.category.model.FilterSortModel;

import java.util.List;

public class SortAdapter extends AnimAdapter<FilterSortModel, BaseViewHolder> {
    private int selectedPos = 0;
    public SortAdapter(List<FilterSortModel> data) {
        super(R.layout.category_item_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSortModel item) {
        helper.setText(R.id.tv_sort_name, item.getText());
        // With -1 no styling is applied at all, so rows keep whatever look they were last bound
        // with.
        if (selectedPos != -1) {
            if (selectedPos == helper.getAdapterPosition()) {
                // Here true makes the check icon visible. The false branch hides it, so only the
                // selected row shows it.
                helper.setGone(R.id.iv_selected,true);
                helper.setTextColor(R.id.tv_sort_name, ContextCompat.getColor(mContext, R.color.text_grey_333333));
            } else {
                helper.setGone(R.id.iv_selected, false);
                helper.setTextColor(R.id.tv_sort_name, ContextCompat.getColor(mContext, R.color.text_grey_666666));
            }
        }
    }

    public void setSelectedPosition(int selectedPos) {
        this.selectedPos = selectedPos;
        // The whole list is rebound because both the old row and the new row change.
        notifyDataSetChanged();
    }
}
