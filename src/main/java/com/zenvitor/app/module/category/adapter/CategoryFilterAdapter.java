/*
 * Shows categories as rows with a check box and keeps a single choice: a tap on a row or its box
 * flips that row, clears every other row and rebinds the list. The choice lives only in each
 * CategoryModel's selected flag. convert reads that flag to set the box, and a tap rewrites the
 * flags through toggleSelection.
 */
package com.zenvitor.app.module.category.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class CategoryFilterAdapter extends AnimAdapter<CategoryModel, BaseViewHolder> {
    public CategoryFilterAdapter(Context context, List<CategoryModel> data, CustomRegularTextView tvDrawerSure) {
        super(R.layout.category_item_filter_categories, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        helper.setText(R.id.tv_category_name, item.getCategoryName());
        AppCompatCheckBox compatCheckBox = helper.getView(R.id.cb_selected);
        // Both branches are set explicitly because recycled rows keep the checked state of the
        // item they showed last.
        if (item.isSelected()) {
            compatCheckBox.setChecked(true);
        } else {
            compatCheckBox.setChecked(false);
        }
        // The listener stores the adapter position at bind time, and one listener object serves
        // both the row and the box, so both kinds of tap behave the same.
        SelectClickListener listener = new SelectClickListener(item, compatCheckBox,helper.getAdapterPosition());
        helper.itemView.setOnClickListener(listener);
        compatCheckBox.setOnClickListener(listener);
    }

    private class SelectClickListener implements View.OnClickListener {
        private int position;

        private SelectClickListener(CategoryModel item, AppCompatCheckBox checkBox, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            toggleSelection();
        }

        private void toggleSelection() {
            // With three items and row 1 already selected, tapping row 1 leaves all three
            // unselected. Tapping row 2 then leaves only row 2 selected.
            for (int i = 0; i < getData().size(); ++i) {
                CategoryModel item = getData().get(i);
                if (i == position) {
                    item.setSelected(!item.selected);
                } else {
                    item.setSelected(false);
                }
            }
            // A full refresh is used because a single tap can change two rows, the old choice and
            // the new one.
            notifyDataSetChanged();

        }
    }


}
