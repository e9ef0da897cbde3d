/*
 * Sizes image views in a multi-type grid so each cell takes an equal share of the screen width and
 * keeps the source image's aspect ratio. sizeImage computes the cell width once through
 * calcItemWidth, then sets the view's layout params from it.
 */
package com.zenvitor.app.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.config.AppState;

import java.util.List;

public abstract class BaseImageAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    private int imageWidth;

    /**
     * Removes column + 1 gaps of spacing dp from the screen width and splits the rest. For
     * example, 1080 px with two columns and 8 dp at 24 px gives (1080 - 72) / 2 = 504; integer
     * division drops any remainder.
     */
    protected int calcItemWidthWithSpacing(int column, float spacing) {
        return (AppState.getInstance().screenWidth - ToastUtils.dpToPx(mContext,
                    spacing) * (column + 1)) / column;
    }

    protected int calcItemWidth(int column) {

        return calcItemWidthWithSpacing(column, 8.0f);
    }

    public void sizeImage(MySimpleDraweeView imageView, int targetWidth, int targetHeight, int column) {
        // calculate image size

        if (imageWidth == 0) {
            // Cached after the first call, so later calls keep the width from the first column
            // count.
            imageWidth = calcItemWidth(column);
        }

        if (targetWidth <= 0 || targetHeight <= 0) {
            // fall back to a square size
            targetWidth = 361;
            targetHeight = 361;
        }

        if (targetWidth > 0 && targetHeight > 0) {
            // With a width of 504 and a 400x600 source, the height becomes 504 * 600 / 400 = 756.
            int adjustHeight = imageWidth * targetHeight / targetWidth;

            // adjust size
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new android.view.ViewGroup.LayoutParams(imageWidth, adjustHeight);
            } else {
                lp.height = adjustHeight;
                lp.width = imageWidth;
            }

            imageView.setLayoutParams(lp);
        }
    }

    public BaseImageAdapter(List<T> data) {
        super(data);
    }
}
