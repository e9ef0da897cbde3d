/*
 * Renders a product's attribute picker as a multi-type list. Title rows name an attribute and, for
 * the attribute whose English name is "Size", show an underlined size-chart link. Value rows lay
 * out that attribute's values as tags in a flow layout. The constructor copies the model's groups
 * and option combinations and fills the exclusion list once through buildCombinations. Each tag's
 * look comes from isSelectable, which merges the tag's value id with selectedOptionIds into a key
 * and checks it against the options. Clicks are not handled here; they are handed to the
 * OptionListener.
 */
package com.zenvitor.app.module.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.model.AttrGroup;
import com.zenvitor.app.module.detail.model.AttrItem;
import com.zenvitor.app.module.detail.model.AttrModel;
import com.zenvitor.app.module.detail.navigation.ProductAttrUtils;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttrAdapter extends BaseMultiItemQuickAdapter<AttrItem, BaseViewHolder> {

    /**
     * Keys returned by ProductAttrUtils.getUnavailableValueIds; a key listed here turns a match in
     * isSelectable back to false.
     */
    private List<String> validCombinations = new ArrayList<>();
    /**
     * Option combinations; each one's sort option id is a dot-separated list of value ids that
     * isSelectable searches.
     */
    private List<AttrModel.OptionModel> options = new ArrayList<>();
    private List<AttrModel.ListModel> listModels = new ArrayList<>();
    /**
     * May be null; every use is null-checked at click time, so it can be set after rows are
     * already bound.
     */
    private OptionListener listener;

    // 选中标签 key:选项组下标，value:选项值的下标
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, Integer> selectedOptionIds = new HashMap<>();

    /**
     * A null model leaves all three lists empty, so isSelectable finds no option and every tag is
     * dimmed.
     */
    public AttrAdapter(Context c, List<AttrItem> options, AttrModel mOptionModel) {
        super(options);
        mContext = c;

        if (mOptionModel != null) {
            if (StringUtils.isNotEmpty(mOptionModel.getOption())) {
                this.listModels.addAll(mOptionModel.getList());
            }
            if (StringUtils.isNotEmpty(mOptionModel.getList())) {
                this.options.addAll(mOptionModel.getOption());
            }
            buildCombinations();
        }
        // Type 1 is a title row; types 2 and 3 share the text layout and convert binds them the
        // same way.
        addItemType(1, R.layout.option_type_title_layout);
        addItemType(3, R.layout.option_type_text_layout);
        addItemType(2, R.layout.option_type_text_layout);
    }

    /**
     * Appends without clearing, so a second call duplicates entries; contains checks give the same
     * result either way.
     */
    public void buildCombinations() {
        validCombinations.addAll(ProductAttrUtils.getUnavailableValueIds(listModels, options));
    }

    private void bindTitle(BaseViewHolder holder, AttrItem attrItem) {
        AttrModel.ListModel m = attrItem.attrModel;
        // Returns early without touching the views, so a recycled row keeps whatever title it
        // showed before.
        if (m == null) return;
        holder.setText(R.id.tv_option_type_title, m.getName());

        CustomRegularTextView tvSizeChart = holder.getView(R.id.tv_size_chart);

        if (m.getEnName().equals("Size")) {
            tvSizeChart.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSizeChart.setVisibility(View.VISIBLE);
        } else {
            tvSizeChart.setVisibility(View.GONE);
        }

        // The click listener is set on every bind, even when the link is hidden.
        tvSizeChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSizeChartClick();
                }
            }
        });
    }

    /**
     * 生产图片模式的点击编辑View。
     */
    private View createImageTag(AttrModel.ListModel.ValuesModel m, AttrGroup bGroup) {
        View item = View.inflate(mContext, R.layout.option_type_img_item, null);
        item.setTag(m);
        MySimpleDraweeView imageView = item.findViewById(R.id.iv_color);
        ImageUtils.displayWithOptions(m.getImagePath(), imageView, 2);
        item.setClickable(false);
        // Tags rejected by isSelectable are drawn at 20% opacity and marked clickable; all others
        // are marked not clickable.
        if (!isSelectable(bGroup, m)) {
            item.setAlpha(0.2f);
            item.setClickable(true);
        }
        return item;
    }

    /**
     * 生产文本模式的点击编辑View。
     */
    private View createTextTag(AttrModel.ListModel.ValuesModel m, AttrGroup bGroup) {
        CustomRegularTextView item = (CustomRegularTextView) View.inflate(mContext, R.layout.option_type_text_item, null);
        item.setTag(m);
        item.setText(m.getValueName());
        item.setClickable(false);
        // Same dimming rule as createImageTag.
        if (!isSelectable(bGroup, m)) {
            item.setAlpha(0.2f);
            item.setClickable(true);
        }
        return item;
    }

    // A value is selectable when its key combined with the current selection matches an option
    // and the key is not in the excluded list.
    private boolean isSelectable(AttrGroup bGroup, AttrModel.ListModel.ValuesModel m) {
        boolean outStock = false;
        // buildFullKey turns this value's id, the groups and the current selection into the key
        // that is matched below.
        String fullInclude = ProductAttrUtils.buildFullKey(m.getOptionsValuesId(), listModels, selectedOptionIds, bGroup);
        // Example: the key "12.34" splits into "12" and "34" and matches an option whose sort id
        // contains both. A single-part key such as "12" is checked as one id. All matching is by
        // whole dot-separated id.
        String[] includes = fullInclude.split("\\.");
        for (AttrModel.OptionModel model : options) {
            if (includes.length == 1) {
                // The dot padding keeps partial ids from matching: for sort id 12.34 the padded
                // ".12.34." contains ".34." but not ".4.".
                if (("." + model.getSortOptionId() + ".").contains("." + fullInclude + ".")) {
                    outStock = true;
                    break;
                }
            } else {
                boolean contain = true;
                for (String str : includes) {
                    if (!("." + model.getSortOptionId() + ".").contains("." + str + ".")) {
                        contain = false;
                        break;
                    }
                }
                if (contain) {
                    outStock = true;
                    break;
                }
            }
        }

        // The whole key is compared as one string, so a listed key makes the value unselectable
        // even though an option contains its ids.
        if (outStock && validCombinations.contains(fullInclude)) {
            outStock = false;
        }
        return outStock;
    }

    private void bindTagLayout(final TagFlowLayout flowLayout, final AttrGroup group, final List<AttrModel.ListModel.ValuesModel> groupList, final int type) {
        // Values with an image path get an image tag; values without one get a text tag.
        final TagAdapter<AttrModel.ListModel.ValuesModel> tagAdapter = new TagAdapter<AttrModel.ListModel.ValuesModel>(groupList) {
            @Override
            public View getView(FlowLayout parent, int position, AttrModel.ListModel.ValuesModel m) {
                // m.getImagePath值为空，为文本样式
                if (StringUtils.isNotEmpty(m.getImagePath())) {
                    return createImageTag(m, group);
                }
                return createTextTag(m, group);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        // The listener receives the group so it can tell which attribute the tapped position
        // belongs to.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (null != listener) {
                    listener.onTagClick(view, position, parent, group);
                }
                return true;
            }
        });

        flowLayout.setAdapter(tagAdapter);

        // Restores the highlighted tag from selectedOptionIds, keyed by group.groupType; a group
        // with no entry shows no selection.
        if (selectedOptionIds.size() > 0 && selectedOptionIds.get(group.groupType) != null) {
            tagAdapter.setSelectedList(new int[]{selectedOptionIds.get(group.groupType)});
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AttrItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                bindTitle(holder, item);
                break;
            case 2:
            case 3:
                TagFlowLayout tagFlowLayout = holder.getView(R.id.flowLayout);
                bindTagLayout(tagFlowLayout, item.getAttrGroup(), item.valueList, holder.getItemViewType());
                break;
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public interface OptionListener {
        void onSizeChartClick();
        void onTagClick(View view, int position, FlowLayout parent, AttrGroup group);
    }

}
