/*
 * Renders the rows of a multi-type list by item type. Type 1 holds two buttons, type 2 a
 * horizontal strip of product tiles, type 3 a title layout, and type 4 a single pending product.
 * Each clickable view forwards its click to the single listener passed in, so that listener
 * decides what every tap does. Product views first store their ProductModel as the view's tag so
 * the listener can read it.
 */
package com.zenvitor.app.module.review.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.BaseImageAdapter;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.review.model.ProductItemEntity;

import java.util.List;

public class ReviewsSuccessAdapter extends BaseImageAdapter<ProductItemEntity, BaseViewHolder> {

    private View.OnClickListener clickListener;

    public ReviewsSuccessAdapter(List<ProductItemEntity> data, View.OnClickListener clickListener) {
        super(data);
        this.clickListener = clickListener;
        // These type numbers must match the types that ReviewsSuccessActivity gives its
        // ProductItemEntity rows.
        addItemType(1, R.layout.review_item_success);
        addItemType(2, R.layout.review_item_good_things);
        addItemType(3, R.layout.review_item_pending_review_title);
        addItemType(4, R.layout.review_item_pending_review);
    }

    private void bindGoodThings(BaseViewHolder holder, ProductItemEntity item) {
        LinearLayout linearLayout = holder.getView(R.id.ll_product);
        // Removes tiles left from an earlier bind of this reused row before adding one tile per
        // product.
        linearLayout.removeAllViews();

        View frameLayout;

        List<ProductModel> productModels = item.products;
        for (int index = 0; index < productModels.size(); index++) {
            frameLayout = View.inflate(mContext, R.layout.review_item_good_things_product, null);
            MySimpleDraweeView imageView = frameLayout.findViewById(R.id.iv_product);

            // Both sizes are converted from dp to pixels on every pass through the loop.
            int width = ToastUtils.dpToPx(mContext, 104.0F);
            int margin = ToastUtils.dpToPx(mContext, 12.0F);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
            // Each tile gets a 12dp right margin, and only the first also gets a 12dp left margin.
            // With 3 tiles, this leaves 12dp at each end and 12dp between neighbours.
            lp.setMargins((index == 0) ? margin : 0, 0, margin, 0);
            imageView.setLayoutParams(lp);

            ProductModel model = productModels.get(index);

            ImageUtils.displayWithOptions(model.getThumb(), imageView, 2);

            // The tag carries the product to the listener, which opens its detail page.
            frameLayout.setTag(model);
            linearLayout.addView(frameLayout);

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }

    }

    private void bindPendingReview(BaseViewHolder holder, ProductItemEntity item) {
        ProductModel model = item.product;

        MySimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_product);
        ImageUtils.displayWithOptions(model.getThumb(), simpleDraweeView, 2);
        holder.setText(R.id.tv_product_name, model.getProductsName());

        ConstraintLayout constraintLayout = holder.getView(R.id.cl_pending_review);
        // The listener reads this tag to find the order id for the review screen.
        constraintLayout.setTag(model);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    private void bindButtons(BaseViewHolder holder, ProductItemEntity item) {
        View view = holder.getView(R.id.btn_home);
        // Both buttons forward their clicks the same way, and the listener tells them apart by
        // view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        view = holder.getView(R.id.btn_review);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductItemEntity item) {
        int itemViewType = item.getItemType();
        // Type 3 has no case here, so its layout is shown as inflated with nothing bound to it.
        switch (itemViewType) {
            case 1:
                bindButtons(holder, item);
                break;
            case 2:
                bindGoodThings(holder, item);
                break;
            case 4:
                bindPendingReview(holder, item);
                break;
        }
    }
}
