/*
 * Binds each ReviewProductModel to one review-writing row with a product thumbnail, a grid of up
 * to five uploaded-image tiles ending in an add tile, a review text box with a character counter
 * and error tip, and a star rating. Text and rating edits are written back into the model through
 * ContentTextWatcher and RatingChangeListener, so rebinding a recycled row restores what the user
 * entered. renderImages rebuilds the image tiles from the model's image list. Removing a tile
 * changes that list directly and re-renders only that row. The add tile's click handler calls the
 * listener with no null check, so setListener has to be called before rows can be tapped.
 */
package com.zenvitor.app.module.review.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvitor.app.R;
import com.zenvitor.app.adapter.AnimAdapter;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.module.review.model.ImageUploadModel;
import com.zenvitor.app.module.review.model.ReviewProductModel;
import com.zenvitor.app.module.review.view.RowLayout;
import com.zenvitor.app.widget.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReviewWriteAdapter extends AnimAdapter<ReviewProductModel, BaseViewHolder> {

    private Context context;
    /**
     * Size in pixels of every square tile in the image grid, computed once in the constructor.
     */
    private int itemWidth, itemHeight;

    private ReviewActionListener listener;

    public ReviewWriteAdapter(Context context, List<ReviewProductModel> data) {
        super(R.layout.review_item_write, data);
        this.context = context;
        // Three tiles fit across the screen after subtracting two 12dp, two 8dp and two 4dp
        // margins. For example, if dpToPx returns 36, 24 and 12 px on a 1080 px wide screen, the
        // width is (1080 - 72 - 48 - 24) / 3 = 312 px.
        itemWidth = (AppState.getInstance().screenWidth - ToastUtils.dpToPx(context, 12.0f) * 2 - ToastUtils.dpToPx(context, 8.0f) * 2 - ToastUtils.dpToPx(context, 4.0f) * 2) / 3;
        itemHeight = itemWidth;
    }

    /**
     * Sets each image's position to its index, so positions run 0..n-1 again after an image is
     * removed. It does nothing when StringUtils.isEmpty reports the list empty.
     */
    private void updateImagePositions(List<ImageUploadModel.ImageModel> images) {
        if (StringUtils.isEmpty(images)) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setPosition(i);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewProductModel model) {
        MySimpleDraweeView iv_product = (MySimpleDraweeView) helper.getView(R.id.iv_product);
        ImageUtils.displayWithOptions(model.getSmallImage(), iv_product, 2);

        RowLayout llUploadImg = (RowLayout) helper.getView(R.id.ll_upload_img);
        ConstraintLayout flAddImage = (ConstraintLayout) helper.getView(R.id.fl_add_image);
        CustomRegularTextView tvUploadNum = (CustomRegularTextView) helper.getView(R.id.tv_upload_num);
        // The add tile gets the same square size as the image tiles so that it lines up in the
        // same row layout.
        flAddImage.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        flAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the product's ImageUploadModel reports isUpload().
                if (!model.getImageUpload().isUpload()) {
                    listener.onProductAction(model, helper.getAdapterPosition());
                }
            }
        });

        renderImages(llUploadImg, flAddImage, tvUploadNum, model.getImageUpload(), helper.getAdapterPosition());

        // 添加评论内容数字统计
        AppCompatEditText editText = (AppCompatEditText) helper.getView(R.id.edt_review_content);
        CustomRegularTextView tvContentNum = (CustomRegularTextView) helper.getView(R.id.tv_content_num);
        CustomRegularTextView content_error_tip = (CustomRegularTextView) helper.getView(R.id.tv_content_error);
        ContentTextWatcher textWatcher = new ContentTextWatcher(editText, tvContentNum, content_error_tip, model);
        // A recycled EditText still holds the previous row's watcher under this tag. That watcher
        // is removed before setText, otherwise it would write this row's text into the other
        // product's model. The new watcher is attached only after setText, because its
        // onTextChanged would otherwise clear the error flag before the check below reads it.
        Object pre = editText.getTag(R.id.text_watcher);
        if (pre instanceof ContentTextWatcher) {
            editText.removeTextChangedListener((TextWatcher) pre);
        }
        editText.setTag(R.id.text_watcher, textWatcher);
        editText.setText(model.getReviewContent());
        editText.addTextChangedListener(textWatcher);

        // The error state comes only from the model flag, so it survives recycling until the user
        // edits the text.
        if (model.isShowInputContentErrorTip()) {
            editText.setBackgroundResource(R.drawable.bg_error_reviews_write_edit);
            content_error_tip.setVisibility(View.VISIBLE);
            content_error_tip.setText(model.getErrorTipRes());
        } else {
            editText.setBackgroundResource(R.drawable.bg_reviews_write_edit);
            content_error_tip.setVisibility(View.GONE);
        }

        RatingBar rbRating = (RatingBar) helper.getView(R.id.rb_rating);
        // The new listener is attached before setRating, so a recycled bar reports into this row's
        // model and not the previous one's. setRating may call back with the same value, which
        // writes it back as a float string, for example "5" becomes "5.0".
        rbRating.setOnRatingBarChangeListener(new RatingChangeListener(model));
        rbRating.setRating(Float.parseFloat(model.getRating()));
    }

    /**
     * The last child of llUploadImg is always the add tile. Every child before it is removed, and
     * one tile per image is then inserted just before it. The count label and the visibility of
     * the add tile are refreshed at the end.
     */
    private void renderImages(RowLayout llUploadImg, ConstraintLayout flAddImage, CustomRegularTextView tvUploadNum, ImageUploadModel uploadModel, int adapterPosition) {
        // Only the trailing add tile is kept. With 4 children, views 0 to 2 are removed.
        if (llUploadImg.getChildCount() > 1) {
            llUploadImg.removeViews(0, llUploadImg.getChildCount() - 1);
        }
        List<ImageUploadModel.ImageModel> images = uploadModel.getImageList();
        if (StringUtils.isEmpty(images)) {
            tvUploadNum.setText(String.format(Locale.ENGLISH, "%d/5", 0));
            flAddImage.setVisibility(View.VISIBLE);
            return;
        }
        for (int j = 0; j < images.size(); j++) {
            ImageUploadModel.ImageModel imageModel = images.get(j);
            View ll_image = LayoutInflater.from(context).inflate(R.layout.review_item_img_upload, llUploadImg, false);
            ll_image.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            final MySimpleDraweeView iv_upload = (MySimpleDraweeView) ll_image.findViewById(R.id.iv_upload);
            ImageUtils.displayFile(imageModel.getImageFile().getPath(), (ImageView) iv_upload);
            // Images that are uploading, or that have no URL yet, are dimmed to 30% opacity.
            if (imageModel.isUpload() || StringUtils.isEmpty(imageModel.getImageUrl())) {
                iv_upload.setAlpha(0.3f);
            } else {
                iv_upload.setAlpha(1f);
            }

            View iv_remove = ll_image.findViewById(R.id.iv_remove);
            // Position among the images that have a URL, used as the viewer's start position.
            int index = countImageUrls(images, j);
            iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal is blocked while the upload is in progress. The image is removed
                    // from the model's own list, positions are renumbered, and only this row is
                    // redrawn. No adapter notification is sent.
                    if (!uploadModel.isUpload()) {
                        images.remove(imageModel);
                        updateImagePositions(images);
                        renderImages(llUploadImg, flAddImage, tvUploadNum, uploadModel, adapterPosition);
                    }
                }
            });
            // Holds only the images that have a URL, in list order. It is never null here because
            // images is non-empty. It is passed as an ArrayList, which is the type
            // collectImageUrls builds.
            List<String> imageUrls = collectImageUrls(images);
            ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer opens only for images that have finished with a URL. It starts at
                    // this image's index within the URL list.
                    if (!imageModel.isUpload() && StringUtils.isNotEmpty(imageModel.getImageUrl())) {
                        Intent intent = new Intent(context, PhotoViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("photos", (ArrayList<String>) imageUrls);
                        bundle.putInt("photos_start_pos", index);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            });
            FrameLayout fl_fail = (FrameLayout) ll_image.findViewById(R.id.fl_upload_fail);
            // An image that is not uploading and has no URL counts as failed. It is shown at full
            // opacity with the failure overlay.
            if (imageModel.isUpload() || !StringUtils.isEmpty(imageModel.getImageUrl())) {
                fl_fail.setVisibility(View.GONE);
            } else {
                iv_upload.setAlpha(1f);
                fl_fail.setVisibility(View.VISIBLE);
                // Tapping the overlay reports a retry through onImageAction, then hides the
                // overlay and dims the tile as if the upload were running again.
                fl_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageAction(imageModel, adapterPosition);
                        }
                        fl_fail.setVisibility(View.GONE);
                        iv_upload.setAlpha(0.3f);
                    }
                });
            }
            // Inserting at childCount - 1 keeps the add tile last.
            llUploadImg.addView(ll_image, llUploadImg.getChildCount() - 1);
        }
        int imageSize = images.size();
        tvUploadNum.setText(String.format(Locale.ENGLISH, "%d/5", imageSize));
        // Once there are five or more images the add tile is hidden, and the label reads "5/5".
        flAddImage.setVisibility(imageSize >= 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the non-empty URLs in list order, or null when the list is empty.
     */
    private List<String> collectImageUrls(List<ImageUploadModel.ImageModel> images) {
        if (StringUtils.isEmpty(images)) {
            return null;
        }
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageUploadModel.ImageModel imageModel = images.get(i);
            if (StringUtils.isNotEmpty(imageModel.getImageUrl())) {
                imageUrls.add(imageModel.getImageUrl());
            }
        }
        return imageUrls;
    }

    /**
     * Counts the images with a non-empty URL among indices [0, end). This is the same as the index
     * that images[end] would have in the list built by collectImageUrls.
     */
    private int countImageUrls(List<ImageUploadModel.ImageModel> images, int end) {
        int count = 0;
        for (int i = 0; i < end; i++) {
            if (StringUtils.isNotEmpty(images.get(i).getImageUrl())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Callbacks to the host: onProductAction comes from the add tile, and onImageAction comes from
     * a failed image's retry overlay. Both pass the adapter position captured at bind or click
     * time.
     */
    public interface ReviewActionListener {
        void onProductAction(ReviewProductModel productModel, int adapterPosition);

        void onImageAction(ImageUploadModel.ImageModel imageModel, int adapterPosition);
    }

    public void setListener(ReviewActionListener listener) {
        this.listener = listener;
    }

    /**
     * Bound to a single product model. convert replaces it on each bind through the EditText tag.
     */
    private class ContentTextWatcher implements TextWatcher {

        private AppCompatEditText editText;
        private CustomRegularTextView countText;
        private ReviewProductModel product;
        private CustomRegularTextView errorText;

        public ContentTextWatcher(AppCompatEditText editText, CustomRegularTextView count_text, CustomRegularTextView error_text, ReviewProductModel product) {
            this.editText = editText;
            this.countText = count_text;
            this.product = product;
            this.errorText = error_text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Any edit clears the empty-content error, both in the model and on screen.
            product.setShowInputContentErrorTip(false);
            errorText.setVisibility(View.GONE);
            editText.setBackgroundResource(R.drawable.bg_reviews_write_edit);
            String content = s.toString();
            // Shows the length in UTF-16 chars against 500, for example "42/500". The limit is not
            // enforced here.
            countText.setText(String.format("%s/500", String.valueOf(content.length())));
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the whole text into the model after every change, so it survives recycling
            // and can be submitted.
            product.setReviewContent(editable.toString());
        }
    }

    private class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

        private ReviewProductModel product;

        public RatingChangeListener(ReviewProductModel product) {
            this.product = product;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            // Stores the float as a string, for example 4.0f becomes "4.0". convert parses it back
            // with Float.parseFloat.
            product.setRating(String.valueOf(v));
        }
    }

}
