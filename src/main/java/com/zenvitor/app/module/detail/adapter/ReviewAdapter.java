/*
 * Shows a paged list of product reviews; createCall builds each page's request. reviewType 1 is a
 * compact mode with two reviews per page, text cut to two lines, and no image grid or like button.
 * Any other value shows the full row: purchased attributes, a like toggle routed through
 * addOnClickListener, and a nested three-column image grid. Tapping a grid image opens
 * PhotoViewActivity.
 */
package com.zenvitor.app.module.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.url.CrashUtils;

import com.dallatix.retrofithelper.call.BgLifecycleCall;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.module.detail.decoration.GridOffsetDecoration;
import com.zenvitor.app.module.detail.model.ProductReviewModel;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewAdapter extends LoadMoreAdapter<ProductReviewModel, BaseViewHolder> {

    private Context context;
    private String requestTag;
    private String productId;
    /**
     * One spacing decoration built from space_8 and shared by every image grid.
     */
    private GridOffsetDecoration itemDecoration;
    private int reviewType;
    private String sortOrder;

    public ReviewAdapter(Context context,
                         String productId,
                         String requestTag,
                         CustomStateView stateView,
                         int reviewType,
                         String sortOrder) {
        super(context, R.layout.detail_item_reviews_text, stateView, reviewType == 2);
        this.context = context;
        this.requestTag = requestTag;
        this.productId = productId;
        this.reviewType = reviewType;
        this.sortOrder = sortOrder;

        int space = this.context.getResources().getDimensionPixelSize(R.dimen.space_8);
        itemDecoration = new GridOffsetDecoration(space);
    }

    /**
     * A grid is built for every row with images, so a recycled row shows the current review's
     * images. A row without images is hidden.
     */
    private void bindImages(BaseViewHolder holder, ProductReviewModel m) {
        RecyclerView rvImgs = holder.getView(R.id.rv_imgs);
        if (StringUtils.isNotEmpty(m.getImageList())) {
            rvImgs.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            rvImgs.setLayoutManager(gridLayoutManager);
            // Removing before adding stops a recycled RecyclerView from holding the same
            // decoration twice, which would sum its offsets twice.
            rvImgs.removeItemDecoration(itemDecoration);
            rvImgs.addItemDecoration(itemDecoration);
            ReviewImageAdapter adapter = new ReviewImageAdapter(m.getImageList());
            rvImgs.setAdapter(adapter);
            rvImgs.setNestedScrollingEnabled(false);
        } else if (StringUtils.isEmpty(m.getImageList())) {
            rvImgs.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductReviewModel m) {
        holder.setText(R.id.tv_reviewer_name, m.getCustomersName());
        holder.setText(R.id.tv_reviews_content, m.getReviewsText());
        holder.setText(R.id.tv_reviews_time, m.getDateAddedFormat());

        MySimpleDraweeView ivAvatar = holder.getView(R.id.iv_user_avatar);
        ImageUtils.displayAvatar(m.getAvatar(), ivAvatar);
        // getReviewsRating must be a numeric string; anything else makes parseFloat throw.
        holder.setRating(R.id.rb_reviewer_rating, Float.parseFloat(m.getReviewsRating()));

        if (reviewType == 1) {
            // 产品详情页里的评论 只显示2条
            holder.setGone(R.id.rv_imgs, false);
            holder.setGone(R.id.tv_reviews_useful, false);
            TextView tvContent = holder.getView(R.id.tv_reviews_content);
            tvContent.setMaxLines(2);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            if (StringUtils.isNotEmpty(m.getProductsAttributes())) {
                holder.setVisible(R.id.tv_attributes, true);
                holder.setVisible(R.id.space_attributes, true);
                holder.setText(R.id.tv_attributes, m.getProductsAttributes());
            } else {
                holder.setGone(R.id.tv_attributes, false);
                holder.setGone(R.id.space_attributes, false);
            }

            CustomRegularTextView tvReviewsUseful = holder.getView(R.id.tv_reviews_useful);
            // The selected state reflects whether getIsLike is 1.
            tvReviewsUseful.setSelected(m.getIsLike() == 1);
            tvReviewsUseful.setText(m.getLikeCount());
            tvReviewsUseful.setVisibility(View.VISIBLE);

            // Registers the like button so its taps reach the adapter's child click listener.
            holder.addOnClickListener(R.id.tv_reviews_useful);
            bindImages(holder, m);
        }
    }


    public class ReviewImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReviewImageAdapter(List<String> imgUrls) {
            super(R.layout.review_item_img, imgUrls);
        }

        @Override
        protected void convert(BaseViewHolder holder, String url) {
            MySimpleDraweeView ivImg = holder.getView(R.id.iv_review_img);
            ImageUtils.displayImage(url, (ImageView) ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashUtils.logMessage("tap review image");
                    // Works on a copy, so reversing it for Arabic does not reorder this grid's own
                    // data.
                    ArrayList<String> images = new ArrayList<>(getData());
                    int startPos = holder.getAdapterPosition();
                    // In Arabic the list is reversed and the index mirrored, so the viewer opens
                    // on the tapped image. With 3 images, tapping position 0 gives startPos 3 - 1
                    // - 0 = 2, which holds the same URL after the reversal.
                    if (AppState.getInstance().isArabic()) {
                        Collections.reverse(images);
                        startPos = images.size() - 1 - startPos;
                    }
                    // The overridePendingTransition call below casts mContext, so this adapter
                    // needs an Activity context.
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("photos", images);
                    bundle.putInt("photos_start_pos", startPos);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }

    @Override
    protected BgLifecycleCall<String> createCall(int currentPage) {
        // Two reviews per page in compact mode and fifteen otherwise; the request is tagged with
        // the requestTag given to the constructor.
        int pageSize = reviewType == 1 ? 2 : 15;
        return JmHttp.apis().getReviews(productId, currentPage, pageSize, sortOrder).tag(requestTag);
    }
}
