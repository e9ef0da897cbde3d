/*
 * Binds review rows, one per MyReviewModel, into a paged list whose pages come from getReviews.
 * Each row can contain a nested three-column grid of review photos. Tapping a photo opens
 * PhotoViewActivity with a copy of that row's photo list and the tapped index, both mirrored when
 * the app is in Arabic.
 */
package com.zenvitor.app.module.review.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.zenvitor.app.module.account.model.MyReviewModel;
import com.zenvitor.app.module.detail.decoration.GridOffsetDecoration;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyReviewsAdapter extends LoadMoreAdapter<MyReviewModel, BaseViewHolder> {
    /**
     * Passed in by the activity and attached to every page request.
     */
    private String requestTag;
    private Context context;
    /**
     * A single decoration instance is shared by every row's photo grid. Its offset is the space_8
     * dimension in pixels.
     */
    private GridOffsetDecoration spaceDecoration;

    public MyReviewsAdapter(Context context, String requestTag, CustomStateView customStateView) {
        super(context, R.layout.my_reviews_item_review, customStateView);
        this.context = context;
        this.requestTag = requestTag;
        int space8 = this.context.getResources().getDimensionPixelSize(R.dimen.space_8);
        spaceDecoration = new GridOffsetDecoration(space8);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReviewModel item) {
        helper.setText(R.id.tv_product_name, item.getProductsName());
        helper.setText(R.id.tv_reviews_content, item.getReviewsText());
        TextView likeText = (CustomRegularTextView) helper.getView(R.id.tv_reviews_useful);
        // The like count is shown as the model's string, and the button's selected state shows
        // whether isLike is 1.
        likeText.setText(item.getLikeCount());
        likeText.setSelected(item.getIsLike() == 1);
        if (StringUtils.isNotEmpty(item.getProductsAttributes())) {
            helper.setVisible(R.id.space_attributes, true);
            helper.setVisible(R.id.tv_attributes, true);
            helper.setText(R.id.tv_attributes, item.getProductsAttributes());
        } else {
            // setGone with false hides both views and takes them out of the layout, so rows
            // without attributes collapse.
            helper.setGone(R.id.space_attributes, false);
            helper.setGone(R.id.tv_attributes, false);
        }
        helper.setText(R.id.tv_reviews_time, item.getDateAddedFormat());
        ImageUtils.displayImage(
                item.getProductsImg(),
                (MySimpleDraweeView) helper.getView(R.id.iv_product));
        // The rating arrives as a string and is parsed to a float for the rating bar.
        helper.setRating(R.id.rb_reviewer_rating, Float.parseFloat(item.getReviewsRating()));

        bindImages(helper, item);

        // Registers the useful button as a child click target, so its taps reach the activity's
        // OnItemChildClickListener, which toggles the like.
        helper.addOnClickListener(R.id.tv_reviews_useful);
    }

    private void bindImages(BaseViewHolder helper, MyReviewModel item) {
        RecyclerView rvImgs = helper.getView(R.id.rv_imgs);
        // A new layout manager and adapter are set on every bind, because the row view may be
        // reused from another review.
        if (StringUtils.isNotEmpty(item.getImageList())) {
            rvImgs.setVisibility(View.VISIBLE);
            rvImgs.setLayoutManager(new GridLayoutManager(context, 3));
            // remove first so a recycled view does not get the spacing twice
            rvImgs.removeItemDecoration(spaceDecoration);
            rvImgs.addItemDecoration(spaceDecoration);
            rvImgs.setAdapter(new MyReviewsAdapter.ReviewImageAdapter(item.getImageList()));
            rvImgs.setNestedScrollingEnabled(false);
        } else {
            rvImgs.setVisibility(View.GONE);
        }
    }

    @Override
    protected BgLifecycleCall<String> createCall(int page) {
        // Returns the getReviews call for the requested page, tagged with requestTag.
        return JmHttp.apis().getReviews(page).tag(requestTag);
    }

    public class ReviewImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReviewImageAdapter(List<String> data) {
            super(R.layout.review_item_img, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            final MySimpleDraweeView imageView = helper.getView(R.id.iv_review_img);
            ImageUtils.displayImage(item, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashUtils.logMessage("tap review image");
                    // A copy of getData, so reversing the order for Arabic does not reorder the
                    // adapter's own list.
                    ArrayList<String> photos = new ArrayList<>(getData());
                    int startPos = helper.getAdapterPosition();
                    //阿语需要倒序photos
                    if (AppState.getInstance().isArabic()) {
                        Collections.reverse(photos);
                        // Mirrors the index into the reversed list. With 4 photos, a tap on index
                        // 1 becomes 4 - 1 - 1 = 2, which is the same photo in the reversed list.
                        startPos = photos.size() - 1 - startPos;
                    }

                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("photos", photos);
                    // The viewer opens at the tapped image, mirrored as the list is. This adapter has
                    // no header.
                    bundle.putInt("photos_start_pos", startPos);
                    intent.putExtras(bundle);
                    // mContext must be an Activity, because the next line casts it to apply the
                    // fade transition.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }
}
