/*
 * Binds a list of parent categories and marks one selected row in bold, with the view's selected
 * state set. Selection lives in two places kept in step: the selected flag on each CategoryModel,
 * which convert reads, and selectedPosition, which finds the row to unmark. The constructor
 * selects the first item; selectPosition later moves the selection and redraws the old and new
 * rows.
 */
package com.zenvitor.app.module.category.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class CategoryParentAdapter extends AnimAdapter<CategoryModel, BaseViewHolder> {
    public CategoryParentAdapter(List<CategoryModel> data) {
        super(R.layout.category_item_parent, data);
        setDefaultSelection(data, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        CustomRegularTextView tvCategoryName = helper.getView(R.id.tv_category_name);

        tvCategoryName.setText(item.getCategoryName());

        // Sets both the state and the typeface on every bind because recycled views keep their
        // last values.
        if (item.selected) {
            tvCategoryName.setSelected(true);
            tvCategoryName.setTypeface(null, Typeface.BOLD);
        } else {
            tvCategoryName.setSelected(false);
            tvCategoryName.setTypeface(null, Typeface.NORMAL);
        }
    }

    private int selectedPosition = 0;

    /**
     * Only clears the model flag. selectedPosition keeps its value and no redraw is requested
     * here, so a later selectPosition with that same index returns early.
     */
    public void clearSelected() {
        if (getData().size() == 0) {
            return;
        }
        CategoryModel model = getItem(selectedPosition);
        if (model != null) {
            model.selected = false;
        }
    }

    public void selectPosition(int position) {
        // Same index as the current selection: nothing changes.
        if (selectedPosition == position) {
            return;
        }
        // getItem yields null for an index outside the data, so a stale position after the list
        // shrinks is skipped here.
        CategoryModel selectedModel = getItem(selectedPosition);
        if (selectedModel != null) {
            selectedModel.selected = false;
        }
        notifyItemChanged(selectedPosition);
        // The new index must be within the data, or get throws.
        CategoryModel model = getData().get(position);
        model.selected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }

    public void setDefaultSelection(List<CategoryModel> categoryModels, int defaultSelection) {
        // Does nothing for an empty list; otherwise defaultSelection must be a valid index.
        if (StringUtils.isNotEmpty(categoryModels)) {
            CategoryModel model = categoryModels.get(defaultSelection);
            model.selected = true;
            selectedPosition = defaultSelection;
        }
    }
}
