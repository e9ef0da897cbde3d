/*
 * Binds category models into a three-column grid of tiles, each with a name, an optional hot badge
 * and an icon. Tile sizes come from the screen width and spacing dimensions. They are computed in
 * the context constructor, or on the first bind when the context-less constructor was used.
 * convert applies those sizes to remotely loaded images, gives local drawables a smaller fixed
 * square, and tags each tile container with its model.
 */
package com.zenvitor.app.module.category.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.List;

public class CategoryChildAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;
    /**
     * Zero means the sizes have not been computed yet; convert checks it before binding each row.
     */
    private int cellWidth;
    private int totalSpacing;
    /**
     * Defaults to false, so the context constructor gives two-line names.
     */
    private boolean singleLine;

    public CategoryChildAdapter(Context mContext, List<CategoryModel> data) {
        super(R.layout.category_item_home_child, data);
        this.mContext = mContext;
        computeSizes();
    }

    /**
     * singleLine caps category names at one line; otherwise they get two. Without a context here
     * the sizes are computed on the first bind, once mContext is set.
     */
    public CategoryChildAdapter(List<CategoryModel> data, boolean singleLine) {
        super(R.layout.category_item_home_child, data);
        this.singleLine = singleLine;
    }

    /**
     * Four gaps of space_8 span three columns: two outer edges and two between tiles. E.g. if
     * space_8 is 24px, space_20 is 60px and the screen is 1080px, totalSpacing is 96, cellWidth is
     * (1080-96)/3 = 328 and itemWidth is 328-120 = 208, so tiles are 208x208. Reads mContext, so
     * it can only run once a context is set.
     */
    private void computeSizes() {
        Resources resources = mContext.getResources();
        totalSpacing = resources.getDimensionPixelSize(R.dimen.space_8) * 4;
        cellWidth = (AppState.getInstance().screenWidth - totalSpacing) / 3;
        itemWidth = cellWidth - resources.getDimensionPixelSize(R.dimen.space_20) * 2;
        // image aspect ratio 200:200
        itemHeight = itemWidth * 200 / 200;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryModel item) {
        // Path for the context-less constructor, where mContext is only available by bind time.
        if (cellWidth == 0) {
            computeSizes();
        }
        MySimpleDraweeView ivIcon = helper.getView(R.id.iv_category_logo);
        CustomRegularTextView tvCategoryName = helper.getView(R.id.tv_category_name);
        LinearLayout lltCategoryChild = helper.getView(R.id.ll_category_child);

        tvCategoryName.setText(item.getCategoryName());
        // setGone shows the hot badge only for hot items and hides it for all others.
        helper.setGone(R.id.iv_category_hot, item.isHot());

        // Both branches set the line count because a recycled row keeps the previous row's
        // setting.
        if (singleLine) {
            tvCategoryName.setLines(1);
        } else {
            tvCategoryName.setLines(2);
        }

        ViewGroup.LayoutParams params = ivIcon.getLayoutParams();
        // An image resource of 0 means there is no local drawable, so the remote image loads at
        // the computed grid size; otherwise the drawable is shown in a fixed space_40 square.
        if (0 == item.getImgRes()) {
            params.width = itemWidth;
            params.height = itemHeight;

            ImageUtils.displayWithOptions(item.getImage(), ivIcon, 2);
        } else {
            params.width = params.height = mContext.getResources().getDimensionPixelSize(R.dimen.space_40);
            ImageUtils.displayResource(mContext, item.getImgRes(), ivIcon);
        }
        // Reassigning the params makes the new width and height take effect.
        ivIcon.setLayoutParams(params);

        // Stores the model on the container so it can be read back from the clicked view.
        lltCategoryChild.setTag(item);
    }
}
