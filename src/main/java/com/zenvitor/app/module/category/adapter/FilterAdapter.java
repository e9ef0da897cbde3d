/*
 * Single-choice filter list whose state lives in each FilterSortModel's selected flag, with
 * selectedIndex remembering the last position chosen. setSelectedPosition sets the flags and index
 * and rebinds the list, and convert mirrors the flags into check boxes. getSelectedPosition and
 * getSelectedValue read the flags back and return -1 when nothing is selected.
 */
package com.zenvitor.app.module.category.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.category.model.FilterSortModel;

import java.util.List;

public class FilterAdapter extends AnimAdapter<FilterSortModel, BaseViewHolder> {
    /**
     * Only setSelectedPosition and clearSelection write this field; it lets a second call with the
     * same position act as a deselect.
     */
    private int selectedIndex = -1;
    public FilterAdapter(List<FilterSortModel> data) {
        super(R.layout.category_item_filter_categories, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSortModel item) {
        helper.setText(R.id.tv_category_name, item.getText());
        AppCompatCheckBox compatCheckBox = helper.getView(R.id.cb_selected);
        if (item.isSelected()) {
            compatCheckBox.setChecked(true);
        } else {
            compatCheckBox.setChecked(false);
        }
    }

    public int getSelectedPosition() {
        // This local shadows the field, so the result comes from the item flags and not from
        // selectedIndex.
        int selectedIndex = -1;
        // If several items are flagged, the last one wins. An empty list gives -1.
        for (int i = 0; i < getData().size(); i++) {
            FilterSortModel item = getData().get(i);
            if (item.isSelected()) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    public int getSelectedValue() {
        int selectedValue = -1;
        for (FilterSortModel item : getData()) {
            if (item.isSelected()) {
                selectedValue = item.getValue();
            }
        }
        return selectedValue;
    }

    public void clearSelection() {
        for (FilterSortModel item : getData()) {
            item.setSelected(false);
        }
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // This works as a toggle: after setSelectedPosition(2), a second call with 2 clears
        // everything, a call with 3 moves the choice, and -1 always clears.
        if (position == -1 || selectedIndex == position) {
            clearSelection();
        } else {
            // Position must lie within the data, since get has no range check here.
            FilterSortModel selectedItem = getData().get(position);
            for (FilterSortModel item : getData()) {
                // Items are matched by value, not by identity, so every item that shares the
                // chosen value is flagged too.
                item.setSelected(selectedItem.getValue() == item.getValue());
            }
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }
}
