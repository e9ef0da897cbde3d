/*
 * Wraps one row of a multi-type home list. Each instance carries an item type from the constants
 * below, which getItemType returns for the adapter library's MultiItemEntity contract, and only
 * the payload fields its constructor sets; every other payload field stays null. Each constructor
 * pairs a type with one payload shape, but none checks that the type passed matches that payload,
 * so the caller must pass the matching constant. mSpanSize tells a grid how many columns the row
 * takes: constructors either set it to TITLE_SPAN_SIZE, take it as an argument, fix it at 3, or
 * leave it at 0.
 */
package com.zenvitor.app.module.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.ProductItemModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.module.group.model.GroupListModel;
import com.zenvitor.app.module.group.model.GroupProductModel;

import java.io.Serializable;
import java.util.List;

public class HomeIndexModel implements MultiItemEntity, Serializable {

    public final static int TOP_BANNER = 1; // 顶部banner
    public final static int SHIPPED_TIPS = 2; // 配送时间
    public final static int GROUP_SHOPPING = 3; // 团购title
    public final static int GROUP_SHOPPING_PRODUCT = 4; // 团购商品
    public final static int FLASH_DEALS = 5; // 限时折扣
    public final static int FLASH_DEALS_PRODUCT = 6; // 限时折扣商品
    public final static int CATEGORY_TITLE = 7; // 商品类目标题
    public final static int CATEGORY_CHILD = 8; // 商品类目子项
    public final static int RECOMMEND_TITLE = 9; // 推荐TITLE
    public final static int RECOMMEND_PRODUCT = 10; // 推荐商品
    public final static int COMMON_BANNER = 11; // 通用banner

    /**
     * Taking TITLE_SPAN_SIZE of 6 as a full row, a CATEGORY_SPAN_SIZE of 2 fills a third of it, so
     * three category children share one row.
     */
    public final static int CATEGORY_SPAN_SIZE = 2;
    public final static int TITLE_SPAN_SIZE = 6;

    private static final long serialVersionUID = 1L;

    /**
     * getItemType reads this field back; it is public and mutable, so reassigning it changes which
     * view type this row reports.
     */
    public int mItemType;

    public List<HomeModel.BannerModel> mBannerList;
    public CommonDataModel mCommonDataModel;

    public CommonDataModel.ShipActivityModel mShipActivityModel;

    public GroupListModel mGroupListModel;

    public GroupProductModel mGroupProductModel;

    public FlashDealsModel mFlashDealsModel;

    public FlashDealsProductModel mDealsProductModel;

    public DealsBannerModel mDealsBannerModel;

    public CategoryModel mCategoryModel;

    /**
     * Only the category constructor sets these positions; they stay 0 for every other row type, so
     * a 0 alone does not mark a category row.
     */
    public int mCategoryParentPos;
    public int mCategoryChidPos;
    public int mSpanSize;

    public List<List<CommonBanner>> mCommonBannerList;

    public ProductItemModel mProductItemModel;

    public RecommendModel mRecommendModel;

    public HomeModel.PopularModel mPopularModel;

    public HomeIndexModel(int type) {
        mItemType = type;
        mSpanSize = TITLE_SPAN_SIZE;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public HomeIndexModel(int type, List<HomeModel.BannerModel> bannerList, CommonDataModel commonDataModel) {
        mItemType = type;
        mBannerList = bannerList;
        mCommonDataModel = commonDataModel;
        mSpanSize = TITLE_SPAN_SIZE;
    }

    public HomeIndexModel(int type, CommonDataModel.ShipActivityModel shipActivityModel) {
        mItemType = type;
        mShipActivityModel = shipActivityModel;
        mSpanSize = TITLE_SPAN_SIZE;
    }

    public HomeIndexModel(int type, GroupListModel groupListModel) {
        mItemType = type;
        mGroupListModel = groupListModel;
        mSpanSize = TITLE_SPAN_SIZE;
    }

    /**
     * This constructor leaves mSpanSize at its default 0, unlike the title constructors; so do the
     * flash-deal product, product item and popular constructors.
     */
    public HomeIndexModel(int type, GroupProductModel groupProductModel) {
        mItemType = type;
        mGroupProductModel = groupProductModel;
    }

    public HomeIndexModel(int type, FlashDealsModel flashDealsModel) {
        mItemType = type;
        mFlashDealsModel = flashDealsModel;
        mSpanSize = TITLE_SPAN_SIZE;
    }

    public HomeIndexModel(int type, FlashDealsProductModel dealsProductModel) {
        mItemType = type;
        mDealsProductModel = dealsProductModel;
    }

    /**
     * spanSize comes from the caller rather than a default, so this one constructor can build
     * CATEGORY_TITLE and CATEGORY_CHILD rows of different widths.
     */
    public HomeIndexModel(int type, int spanSize, CategoryModel categoryModel, int parentPos, int childPos) {
        mItemType = type;
        mCategoryModel = categoryModel;
        mSpanSize = spanSize;
        mCategoryParentPos = parentPos;
        mCategoryChidPos = childPos;
    }

    public HomeIndexModel(int type, int spanSize, List<List<CommonBanner>> commonBannerList) {
        mSpanSize = spanSize;
        mItemType = type;
        mCommonBannerList = commonBannerList;
    }

    public HomeIndexModel(int type, ProductItemModel productItemModel) {
        mItemType = type;
        mProductItemModel = productItemModel;
    }

    /**
     * The span is fixed at 3, half of TITLE_SPAN_SIZE, so two recommend rows fit side by side
     * within a 6-wide row.
     */
    public HomeIndexModel(int type, RecommendModel recommendItemModel) {
        mSpanSize = 3;
        mItemType = type;
        mRecommendModel = recommendItemModel;
    }

    public HomeIndexModel(int type, HomeModel.PopularModel popularModel) {
        mItemType = type;
        mPopularModel = popularModel;
    }
}
