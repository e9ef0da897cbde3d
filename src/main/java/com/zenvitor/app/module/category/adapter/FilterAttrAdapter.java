/*
 * Shows filter attributes as an expandable list: header rows (type 0, FilterAttrModel) expand to
 * reveal value rows (type 1, FilterAttrItemModel). Tapping a header toggles its expansion through
 * the base adapter's expand and collapse. Tapping a value row toggles its selection.
 * updateSelection then keeps at most one selected value per header, keeps selectedValues in step
 * and redraws the list. The optional OnFilterChangeListener is told after each value tap.
 */
package com.zenvitor.app.module.category.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.R;
import com.zenvitor.app.module.category.model.FilterAttrItemModel;
import com.zenvitor.app.module.category.model.FilterAttrModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性列表适配器
 */

public class FilterAttrAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values chosen across all headers; getSelectedValues returns this list itself, not a copy.
     */
    private List<String> selectedValues = new ArrayList<>();
    private OnFilterChangeListener listener;

    public FilterAttrAdapter(List<MultiItemEntity> data, CustomRegularTextView mTvReset) {
        super(data);
        //设置不同item对应的布局
        addItemType(0, R.layout.category_item_attribute_title);
        addItemType(1, R.layout.category_item_attribute);
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Header rows are FilterAttrModel and value rows are FilterAttrItemModel; the casts below
        // depend on that pairing with addItemType.
        switch (helper.getItemViewType()) {
            case 0:
                final FilterAttrModel attrModel = (FilterAttrModel) item;
                helper.setText(R.id.tv_attribute_title, attrModel.getText());
                final ImageView icon = helper.getView(R.id.iv_selected);
                // The header's select flag mirrors its expansion, so a rebound header shows the
                // right arrow.
                if (attrModel.isSelect()) {
                    icon.setImageResource(R.mipmap.ic_list_stop_default);
                } else {
                    icon.setImageResource(R.mipmap.ic_list_open_default);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // headers shifts rows. Expansion state decides the branch, and expandAll
                        // opens this header without animation.
                        int pos = helper.getAdapterPosition();
                        if (attrModel.isExpanded()) {
                            attrModel.setSelect(false);
                            icon.setImageResource(R.mipmap.ic_list_open_default);
                            collapse(pos);
                        } else {
                            attrModel.setSelect(true);
                            icon.setImageResource(R.mipmap.ic_list_stop_default);
                            expandAll(pos, false);
                        }
                    }
                });

                break;
            case 1:
                FilterAttrItemModel filterAttrModel = (FilterAttrItemModel) item;
                helper.setText(R.id.tv_attribute_name, filterAttrModel.getText());
                CheckBox checkBox = helper.getView(R.id.cb_selected);

                int childPosition = helper.getAdapterPosition();
                AppLogger.log("childPosition: " + childPosition, new Object[0]);

                // Checkbox state comes from the model on every bind because rows are recycled.
                if (filterAttrModel.isSelect()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // 选中监听器
                ItemClickListener clickListener = new ItemClickListener(filterAttrModel, checkBox);
                // One listener serves both the row and the checkbox, so either tap toggles once.
                helper.getView(R.id.ll_item).setOnClickListener(clickListener);
                checkBox.setOnClickListener(clickListener);
                break;
            default:
                break;
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private FilterAttrItemModel item;
        private CheckBox checkBox;

        private ItemClickListener(FilterAttrItemModel temp, CheckBox checkBox) {
            this.item = temp;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // The model flag drives the result. setChecked is called explicitly so the box matches
            // the model even when the tap came from the checkbox, which toggles itself first.
            if (item.isSelect()) {
                checkBox.setChecked(false);
                item.setSelect(false);
            } else {
                checkBox.setChecked(true);
                item.setSelect(true);
            }

            // Runs after the toggle, so updateSelection sees the new checked state.
            updateSelection(item, checkBox.isChecked());

            if (listener != null) {
                listener.onFilterChanged();
            }
        }
    }

    // 单选
    private void updateSelection(FilterAttrItemModel item, boolean selected) {
        // Finds the header whose list contains the tapped item; if several contain it, the last
        // one wins. An item under no header leaves all selections untouched.
        FilterAttrModel parentObj = null;//已选中对象的父对象
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity mulItem = getData().get(i);
            if (mulItem instanceof FilterAttrModel) {
                FilterAttrModel attrModel = (FilterAttrModel) mulItem;
                List<FilterAttrItemModel> attrItemModels = attrModel.getList();
                for (FilterAttrItemModel itemModel : attrItemModels) {
                    if (itemModel.equals(item)) {
                        parentObj = attrModel;
                    }
                }
            }
        }

        if (parentObj == null) return;
        List<FilterAttrItemModel> attrItemModels = parentObj.getList();
        // Within that header only the tapped value can stay selected. E.g. with values A and B and
        // A selected, tapping B clears and removes A, then marks and adds B. Tapping B again
        // clears both and removes B.
        for (FilterAttrItemModel model : attrItemModels) {
            String value = model.getValue();
            if (model.getValue().equals(item.getValue()) && selected) {
                selectedValues.add(value);
                model.setSelect(true);
            } else {
                model.setSelect(false);
                selectedValues.remove(value);
            }
        }
        // Redraws every row so sibling checkboxes reflect the cleared flags.
        notifyDataSetChanged();
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnFilterChangeListener {
        void onFilterChanged();
    }
}
