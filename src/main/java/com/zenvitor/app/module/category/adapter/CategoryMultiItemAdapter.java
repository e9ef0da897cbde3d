/*
 * Renders a mixed category list with three row types: banner carousels (type 1), section titles
 * (type 2) and category tiles (type 3), dispatched in convert by each item's itemType. All widths
 * derive from three quarters of the screen width in computeSizes. That method reads mContext and
 * has to run before rows bind; until then the banner and tile size fields are zero. Title and tile
 * rows attach their CategoryModel as a view tag and register their container for child clicks,
 * while banner taps go straight to the deep-link router.
 */
package com.zenvitor.app.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.category.model.CategoryBannerModel;
import com.zenvitor.app.module.category.model.CategoryListItem;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomMediumTextView;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryMultiItemAdapter extends BaseMultiItemQuickAdapter<CategoryListItem, BaseViewHolder> {
    /**
     * Three quarters of the screen width; the tile and banner sizes are derived from it.
     */
    private int contentWidth;
    private int itemWidth;
    private int itemHeight;
    private int gapWidth;

    private int bannerWidth;
    private int bannerHeight;

    private int subItemWidth;

    public CategoryMultiItemAdapter(Context mContext, List<CategoryListItem> data) {
        super(data);
        this.mContext = mContext;
        // These type ids must match the itemType values handled in convert.
        addItemType(1, R.layout.common_banner);
        addItemType(2, R.layout.category_item_child_title);
        addItemType(3, R.layout.category_item_child);
    }

    /**
     * Image URLs are collected in the same order as the banner list, so a clicked position indexes
     * straight back into banners.
     */
    private void convertBanner(BaseViewHolder helper, CategoryListItem item) {
        CustomBanner convenientBanner = helper.getView(R.id.convenientBanner);
        ToastUtils.setSize(convenientBanner, bannerWidth, bannerHeight);

        final List<CategoryBannerModel> banners = item.banners;
        List<String> images = new ArrayList<>();
        for (CategoryBannerModel banner : banners) {
            images.add(banner.bannersImage);
        }
        convenientBanner.setData(images);
        // A single banner neither loops nor shows page indicators; any other count enables both.
        if (banners.size() == 1) {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        } else {
            convenientBanner.setCanLoop(true);
            convenientBanner.setPointViewVisible(true);
        }
        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CategoryBannerModel bannerModel = banners.get(position);
                // Banners with an empty URL do nothing when tapped.
                if (StringUtils.isNotEmpty(bannerModel.bannersUrl)) {
                    DeeplinkRouter.route(bannerModel.bannersUrl, mContext);
                }
            }
        });
    }

    private void convertTitle(BaseViewHolder helper, CategoryListItem item) {
        CustomMediumTextView tvTitle = helper.getView(R.id.tv_category_title);
        LinearLayout lltCategoryTitle = helper.getView(R.id.ll_category_title);
        CustomRegularTextView tvAll = helper.getView(R.id.tv_all);

        CategoryModel category = item.category;
        tvTitle.setText(category.getCategoryName());
        // The "all" label and the tag appear only when the category has an href. The tag is
        // cleared otherwise, so a recycled row does not keep a previous category.
        if (StringUtils.isNotEmpty(category.getHref())) {
            tvAll.setVisibility(View.VISIBLE);
            lltCategoryTitle.setTag(category);
        } else {
            tvAll.setVisibility(View.GONE);
            lltCategoryTitle.setTag(null);
        }

        // Registers the title row for the adapter's child-click callback, which can read the tag
        // set above.
        helper.addOnClickListener(R.id.ll_category_title);
    }

    private void convertChild(BaseViewHolder helper, CategoryListItem item) {
        MySimpleDraweeView ivIcon = helper.getView(R.id.iv_category_logo);
        CustomRegularTextView tvCategoryName = helper.getView(R.id.tv_category_name);
        LinearLayout lltCategoryChild = helper.getView(R.id.ll_category_child);

        CategoryModel category = item.category;
        tvCategoryName.setText(category.getCategoryName());
        helper.setGone(R.id.iv_category_hot, category.isHot());

        // Image resource 0 means the remote image loads; otherwise the local drawable is shown.
        // Either way the view gets the same computed tile size.
        if (0 == category.getImgRes()) {
            ImageUtils.displayWithOptions(category.getImage(), ivIcon, 2);
        } else {
            ImageUtils.displayResource(mContext, category.getImgRes(), ivIcon);
        }

        ViewGroup.LayoutParams params = ivIcon.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        ivIcon.setLayoutParams(params);

        lltCategoryChild.setTag(category);
        helper.addOnClickListener(R.id.ll_category_child);
    }

    /**
     * Integer division happens before multiplying by 3, so a 1080px screen gives 270*3 = 810. Five
     * space_8 gaps share the row with three tiles; with space_8 at 24px, itemWidth is (810-120)/3
     * = 230, and tiles are square.
     */
    public void computeSizes() {
        contentWidth = AppState.getInstance().screenWidth / 4 * 3;
        gapWidth = mContext.getResources().getDimensionPixelSize(R.dimen.space_8) * 5;
        itemWidth = (contentWidth - gapWidth) / 3;
        itemHeight = itemWidth;

        // The banner loses one space_8 on each side. Its height multiplies before dividing to keep
        // precision, e.g. width 762 gives 762*260/700 = 283.
        int bannerSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.space_8) * 2;
        bannerWidth = contentWidth - bannerSpacing;
        // banner aspect ratio 700:260
        bannerHeight = bannerWidth * 260 / 700;

        int totalSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.space_16) * 3;
        subItemWidth = (contentWidth - totalSpacing) / 3;
        int subItemHeight = subItemWidth * 200 / 600;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryListItem item) {
        // Unknown types fall to default and bind nothing.
        int itemType = item.itemType;
        switch (itemType) {
            case 2:
                convertTitle(helper, item);
                break;
            case 3:
                convertChild(helper, item);
                break;
            case 1:
                convertBanner(helper, item);
                break;
            default:
                break;
        }
    }
}
