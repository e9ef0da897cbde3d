/*
 * Binds a mixed list for a recently viewed screen: product record rows (type 1), recommendation
 * cards (type 2) and section titles (type 101), each mapped to its own layout in the constructor.
 * convert dispatches on the holder's view type and casts the item to the model that type expects,
 * so each item's getItemType must match its class. One editMode flag, flipped by toggleEditMode,
 * decides whether record rows show their selection checkbox.
 */
package com.zenvitor.app.module.recently.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import exposure.track.ExposureTagger;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseMultiAnimAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.recommend.binder.RecommendCardBinder;
import com.zenvitor.app.module.common.model.TypedItemModel;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.recently.model.RecentlyViewedModel;
import com.zenvitor.app.module.recently.model.RecentlyViewedSelectModel;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.TagLayout;

import java.util.List;

public class RecentlyViewedAdapter extends BaseMultiAnimAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Passed to RecommendCardBinder for every recommendation card; the binder decides how it is
     * applied.
     */
    private static final int maxInRow = 5;
    /**
     * Shared by all record rows and read on every bind of a type 1 row.
     */
    private boolean editMode = false;

    public RecentlyViewedAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.recently_item_record);
        addItemType(2, R.layout.home_item_recommend);
        addItemType(101, R.layout.common_item_title);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // View types not registered in the constructor fall through and bind nothing.
        switch (helper.getItemViewType())
        {
            case 1:
                bindRecentlyViewed(helper, (RecentlyViewedSelectModel) item);
                break;
            case 2:
                bindRecommend(helper, (RecommendModel) item);
                break;
            case 101:
                bindTitle(helper, (TypedItemModel) item);
                break;
        }
    }

    /**
     * Only rows whose item type is 1 are refreshed, since they alone read editMode. Example: data
     * [title, record, record, card] notifies positions 1 and 2 only.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        for (int i = 0; i < mData.size(); i++)
            if (mData.get(i).getItemType() == 1)
                notifyItemChanged(i);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private void bindRecentlyViewed(BaseViewHolder helper, RecentlyViewedSelectModel itemModel) {

        /**
         * 是否显示日期
         */
        if (itemModel.isShowDate()) {
            // The text is set only when the date is shown; a hidden date keeps whatever text the
            // recycled view held.
            helper.setText(R.id.tv_recently_date, itemModel.getDate());
        }
        helper.setGone(R.id.tv_recently_date, itemModel.isShowDate());
        helper.setGone(R.id.line_common, itemModel.isShowDate());
        /**
         * 是否显示线条长线还是短线
         */
        helper.setGone(R.id.view_recently_broad_line, itemModel.isShowBroadLine());

        // Exactly one of the broad and short lines is visible in each row.
        helper.setGone(R.id.view_recently_line, !itemModel.isShowBroadLine());
        itemModel.getRecentlyViewedModel().getQuantityLimit();

        RecentlyViewedModel model = itemModel.getRecentlyViewedModel();
        helper.setText(R.id.tv_group_price, model.getGroupPriceFormat());
        helper.setChecked(R.id.checkbox_recently, itemModel.isSelected());

        // 商品售完
        helper.setGone(R.id.fl_sold_out, model.isSoldOut());

        TextView tvNormalPrice = helper.getView(R.id.tv_normal_price);
        // Strikes through the normal price shown beside the group price.
        tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvNormalPrice.setText(model.getNormalPriceFormat());
        MySimpleDraweeView iv = helper.getView(R.id.iv_recently);
        // Width and height arrive as strings and are parsed with IntParser.toIntOrZero before the
        // image is sized.
        ImageUtils.displayAdaptive(model.getThumb(), iv, IntParser.toIntOrZero(model.getThumbWidth()), IntParser.toIntOrZero(model.getThumbHeight()));
        // Clicks on this view and on rl_recently go to the adapter's item-child click listener,
        // not to code in this class.
        helper.addOnClickListener(R.id.fl_checkout);
        // The checkbox is visible only while editMode is true.
        helper.setGone(R.id.checkbox_recently, editMode);
        helper.addOnClickListener(R.id.rl_recently);
        ((TagLayout) helper.getView(R.id.tagLayout)).setLabels(model.getLabel());
        helper.setText(R.id.tv_product_name, itemModel.getRecentlyViewedModel().getName());
        // Click tracking ties the image and the row to the product id, turned into a string, under
        // the recentlyviewed tag.
        ExposureTagger.trackClick(helper.getView(R.id.iv_recently), helper.getView(R.id.rl_recently), itemModel.getRecentlyViewedModel().getProductsId() + "", "recentlyviewed");
    }

    private void bindTitle(BaseViewHolder helper, TypedItemModel item) {
        helper.setText(R.id.tv_item_title, item.getName());
    }

    private void bindRecommend(BaseViewHolder helper, RecommendModel item) {
        RecommendCardBinder.bindCardItem(helper, item, maxInRow);
    }
}
