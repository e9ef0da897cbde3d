/*
 * Paged product list whose request depends on listType: 1 loads by category, 2 by keyword search,
 * and any other value loads the new-in list. updateParams and updateFilter store the query, reset
 * the inherited page to 1, show the loading state and call refresh. The parent then asks
 * createCall for each page. convert binds price, image, sold count, labels, wish count and
 * discount badge, and registers click tracking tagged with a source name derived from listType.
 */
package com.zenvitor.app.module.category.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.util.IntParser;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.TagLayout;
import exposure.track.ExposureTagger;

public class ProductListAdapter extends LoadMoreAdapter<ProductModel, BaseViewHolder> {
    private String categoryId;
    private String keyword;
    private String sortField;
    private String filterParams;
    private String sortType;
    private String priceRange;
    /**
     * Fixed in the constructor; it selects both the endpoint in createCall and the tracking source
     * in convert.
     */
    private int listType = 1;
    private boolean scrollToTop = false;//是否要滚动到初始位置

    private String requestTag;//接口请求tag标记

    public ProductListAdapter(String requestTag,Context context, CustomStateView stateView,int listType) {
        super(context, R.layout.home_item_recommend, stateView, true);
        this.requestTag = requestTag;
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel item) {
        // Setting an empty string clears the price a recycled row kept from an earlier item.
        if (StringUtils.isNotEmpty(item.getGroupPriceFormat())) {
            helper.setText(R.id.tv_product_price, item.getGroupPriceFormat());
        } else {
            helper.setText(R.id.tv_product_price, "");
        }
        MySimpleDraweeView ivProduct = helper.getView(R.id.iv_product);
        // Missing or non-numeric thumbnail sizes become 0 before they reach fitImageRatio.
        int tw = IntParser.toIntOrZero(item.getThumbWidth());
        int th = IntParser.toIntOrZero(item.getThumbHeight());
        fitImageRatio(ivProduct,tw,th,3);
        ImageUtils.displayImage(item.getThumb(), ivProduct);
        helper.setText(R.id.tv_sold_num, String.valueOf(item.getSold()));
        helper.setText(R.id.tv_ori_price, item.getNormalPriceFormat());
        TextView tvProPrice = helper.getView(R.id.tv_ori_price);
        // Draws the original price struck through, next to the group price.
        tvProPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TagLayout tagLayout = helper.getView(R.id.tagLayout);
        tagLayout.setLabels(item.getLabel());
        CustomRegularTextView tvCollect = helper.getView(R.id.tv_wish);
        // The wish count shows only when its text is non-empty, and the selected state follows
        // whether the item is wished.
        if (StringUtils.isNotEmpty(item.getWishTotal())) {
            tvCollect.setVisibility(View.VISIBLE);
            tvCollect.setText(item.getWishTotal());
            tvCollect.setSelected(item.isWish());
        } else {
            tvCollect.setVisibility(View.GONE);
        }
        MySimpleDraweeView ivLabel = helper.getView(R.id.iv_activity_label);
        if (StringUtils.isNotEmpty(item.getActivityLabel())) {
            ivLabel.setVisibility(View.VISIBLE);
            ImageUtils.displayImage(item.getActivityLabel(),ivLabel);
        } else {
            ivLabel.setVisibility(View.GONE);
        }
        ConstraintLayout clDiscount = helper.getView(R.id.cl_discount);
        // A discount of 20 renders as "20%" above "OFF"; a discount of 0 hides the badge.
        if (item.getProductDiscount() != 0) {
            clDiscount.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_discount, String.format("%s%s\nOFF", String.valueOf(item.getProductDiscount()), "%"));
        } else {
            clDiscount.setVisibility(View.GONE);
        }
        String source ;
        // Type 3 is labelled "NewInList", and any type other than 1 to 3 gets an empty source.
        if(listType == 1) {
            source = "CategoryList";
        } else if(listType == 2) {
            source = "search";
        } else if(listType == 3) {
            source = "NewInList";
        } else {
            source = "";
        }
        ExposureTagger.trackClick(ivProduct, helper.itemView, item.getProductsId(),source);

    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        if (listType == 1) {
            return JmHttp.apis().getProductListByCategoryId(categoryId, sortField, page, sortType, priceRange, filterParams).tag(requestTag);
        }else  if (listType == 2) {
            return JmHttp.apis().getProductListByKeyword(categoryId, keyword, sortField, page, sortType, priceRange, filterParams).tag(requestTag);
        }else{
            // The new-in request uses only the page and the filter, so the category, keyword, sort
            // and price fields have no effect for this list type.
            return JmHttp.apis().getProductListByNewIn( page, filterParams).tag(requestTag);
        }
    }

    @Override
    protected void onLoadSuccess() {
        super.onLoadSuccess();
        // The scroll runs once, after the first successful load that follows setScrollToTop(true),
        // and the flag is then cleared.
        if (scrollToTop) {
            getRecyclerView().scrollToPosition(0);
            scrollToTop = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void updateParams(String categoryId, String keyword,
                             String sortField, String sortType, String priceRange, String filterParams) {
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.sortField = sortField;
        // An empty filter keeps the previous filterParams, while every other field is overwritten,
        // even with null.
        if (StringUtils.isNotEmpty(filterParams)) {
            this.filterParams = filterParams;
        }
        this.sortType = sortType;
        this.priceRange = priceRange;
        // Resetting to page 1 before refresh makes the list reload from the start instead of
        // appending.
        page = 1;
        if (stateView != null) {
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        refresh();
    }

    public void updateFilter(String filterParams) {
        //已选属性不为空，直接更新
        if (StringUtils.isNotEmpty(filterParams)) {
            this.filterParams = filterParams;
        }
        // The reload runs even when the filter was left unchanged, so it repeats the current query
        // from page 1.
        page = 1;
        if (stateView != null) {
            stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        refresh();
    }

    public void setScrollToTop(boolean scrollToTop) {
        this.scrollToTop = scrollToTop;
    }
}
