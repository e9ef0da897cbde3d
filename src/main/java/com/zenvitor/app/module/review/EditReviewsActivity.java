/*
 * Lets a user review the products of one order and submit them together. readIntentData takes the
 * order id and builds the adapter, and getData fills it with the order's products. Adding images
 * runs through onProductAction, which remembers the product and row, then takeSuccess appends the
 * picked files and uploads each on its own request; a finished upload stores the server path on
 * that image entry. Sending validates each row, strips pathless images, posts the list as JSON and
 * on success opens the success screen.
 */
package com.zenvitor.app.module.review;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomUploadActivity;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.event.ReviewSubmittedEvent;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.callback.DialogBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.UploadImageModel;
import com.zenvitor.app.module.review.adapter.ReviewWriteAdapter;
import com.zenvitor.app.module.review.model.ImageUploadModel;
import com.zenvitor.app.module.review.model.ReviewProductModel;
import com.zenvitor.app.module.review.model.SubmitReviewModel;
import com.zenvitor.app.util.DialogHelper;
import com.zenvitor.app.widget.CustomStateView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.network.client.MultipartUtils;
import logging.core.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

public class EditReviewsActivity extends CustomUploadActivity implements ReviewWriteAdapter.ReviewActionListener {

    /**
     * Both views are assigned by EditReviewsActivity_ViewBinding from the inflated layout.
     */
    RecyclerView mRvReviewContent;
    CustomStateView mStateView;

    private ReviewWriteAdapter adapter;

    private String orderId;

    /**
     * Set together by onProductAction and read by takeSuccess, so a picked batch lands on the
     * product whose add action was tapped last.
     */
    private int selectedPosition;
    private ReviewProductModel selectedProduct;

    /**
     * Joins every loaded product's id with commas, in list order, for the success screen; returns
     * an empty string when the adapter or its data is missing. Example: ids 12 and 40 give
     * "12,40".
     */
    private String joinProductIds() {
        if (adapter == null || StringUtils.isEmpty(adapter.getData())) {
            return "";
        }
        List<ReviewProductModel> productModels = adapter.getData();
        List<Object> productIds = new ArrayList<>();
        for (ReviewProductModel m : productModels) {
            productIds.add(m.getProductsId());
        }
        return com.zenvitor.app.framework.util.StringUtils.join(productIds.toArray(), ",");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_activity_edit_review);
    }

    private void setupRecycler() {
        mRvReviewContent.setLayoutManager(new LinearLayoutManager(this));
        mRvReviewContent.addItemDecoration(new ColorDividerDecoration(getResources(), R.color.bg_grey_f2f2f2,
            R.dimen.space_12, 1, true, true));
        // Attaches the adapter created in readIntentData; its data stays empty until getData
        // returns.
        adapter.bindToRecyclerView(mRvReviewContent);
    }

    /**
     * 上传评论
     */
    private void submitReviews() {
        // Once set, the loop breaks at that row, so only the first invalid product is flagged and
        // scrolled into view.
        boolean showErrorContent = false;
        List<SubmitReviewModel> submitReviewModelList = new ArrayList<>();
        // 校验评分，content 是否为空
        String rating;
        String reviewText;
        for (int i = 0; i < adapter.getData().size(); i++) {
            ReviewProductModel reviewItemModel = adapter.getData().get(i);
            reviewText = reviewItemModel.getReviewContent();
            rating = reviewItemModel.getRating();
            // A rating of zero or below is sent as "1".
            if (Float.valueOf (rating) <= 0) {
                rating = "1";
            }
            // Text is optional only when the rating string contains a 5. Example: rating "4" with
            // empty text fails with reviews_content_empty, while "5" with empty text passes and
            // later sends very_good. Non-empty text must be 2 to 500 characters; 1 or 501 fail
            // with reviews_content_limit.
            if (!rating.contains("5") && StringUtils.isEmpty(reviewText)) {
                reviewItemModel.setErrorTipRes(R.string.reviews_content_empty);
                showErrorContent = true;
            } else if (StringUtils.isNotEmpty(reviewText)
                && (reviewText.length() < 2 || reviewText.length() > 500)) {
                reviewItemModel.setErrorTipRes(R.string.reviews_content_limit);
                showErrorContent = true;
            }
            if (showErrorContent) {
                reviewItemModel.setShowInputContentErrorTip(true);
                adapter.notifyItemChanged(i);
                mRvReviewContent.scrollToPosition(i);
                break;
            }

            // 构解图片
            List<ImageUploadModel.ImageModel> list = reviewItemModel.getImageUpload().getImageList();
            // An image whose path is still empty, because its upload has not returned a result or
            // ended in onFail, becomes an empty string so the scan below can find it.
            List<String> reviewImagesList = new ArrayList<>();
            for (int k = 0; k < list.size(); k++) {
                ImageUploadModel.ImageModel imageModel = list.get(k);
                if (StringUtils.isNotEmpty(imageModel.getPath())) {
                    reviewImagesList.add(imageModel.getPath());
                } else {
                    reviewImagesList.add("");
                }
            }
            // 构解content 提交数据
            SubmitReviewModel submitReviewModel = new SubmitReviewModel();
            submitReviewModel.setPoa(reviewItemModel.getPoa());
            submitReviewModel.setProductId(reviewItemModel.getProductsId());
            submitReviewModel.setReviewsRating(rating);
            if (StringUtils.isNotEmpty(reviewText)) {
                submitReviewModel.setReviewsText(reviewText);
            } else {
                submitReviewModel.setReviewsText(getString(R.string.very_good));
            }
            submitReviewModel.setReviewsImages(reviewImagesList);
            submitReviewModelList.add(submitReviewModel);
        }

        // Scans every built model for an empty image entry; it runs even after a validation error,
        // but the return below then stops before anything is sent.
        boolean haveImageError = false;
        for (int j = 0; j < submitReviewModelList.size(); j++) {
            SubmitReviewModel model = submitReviewModelList.get(j);
            List<String> list = model.getReviewsImages();
            for (int k = 0; k < list.size(); k++) {
                if (StringUtils.isEmpty(list.get(k))) {
                    haveImageError = true;
                    break;
                }
            }
        }

        if (showErrorContent) {
            return;
        }
        // 如果是因为图片问题提示重新上传或者继续
        if (haveImageError) {
            // Continue (positive) submits anyway, and submitReviewList then drops the empty
            // entries; cancel leaves the form as it is for another try.
            DialogHelper.showConfirmDialogWithCaps(this,
                getString(R.string.some_images_failed_to_upload),
                getString(R.string.dialog_negative_cancel), getString(R.string.continue_str),
                false, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        submitReviewList(submitReviewModelList);
                    }
                }
            });
        } else {
            // 选择完成并且数据正确就发送
            submitReviewList(submitReviewModelList);
        }
    }

    // 拿到图片 file 去上传
    private void uploadPendingImages(List<ImageUploadModel.ImageModel> imageModelList) {
        // Each image goes out as its own request, using the row position stored on it in
        // takeSuccess.
        for (int i = 0; i < imageModelList.size(); i++) {
            ImageUploadModel.ImageModel imageModel = imageModelList.get(i);
            uploadImage(imageModel, imageModel.getAdapterPosition());
        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getExtras();
        // The "orders_id" extra is read first, and a deep link's "order_id" query parameter
        // overrides it. Without an id the screen finishes, but the method still goes on, so the
        // adapter always exists for initViews.
        if (getIntent() != null && bundle != null) {
            orderId = getIntent().getStringExtra("orders_id");
        }
        if (parseDeeplinkUri()) {
            orderId = deeplinkUri.getQueryParameter("order_id");
        }
        if (StringUtils.isEmpty(orderId)) {
            finish();
        }

        adapter = new ReviewWriteAdapter(this, null);
        adapter.setListener(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    private void getData() {

        // The request carries requestTag; the state view follows the callback through loading,
        // error and content, and its retry button calls this method again.
        JmHttp.apis().getOrderPendingReviewInfo(orderId).tag(requestTag).enqueue(

            new CustomBgCallback<BaseResp<List<ReviewProductModel>>>() {
                @Override
                public void onFail(String errMsg) {
                    mStateView.showError();
                }

                @Override
                public void onStart(Call<BaseResp<List<ReviewProductModel>>> call) {
                    super.onStart(call);
                    mStateView.showLoading();
                }

                @Override
                public void onResult(BaseResp<List<ReviewProductModel>> baseResp) {
                    List<ReviewProductModel> dataList = baseResp.getData();
                    mStateView.showContent();
                    // The returned list replaces the adapter's data, dropping any text or images
                    // entered before a reload.
                    adapter.setNewData(dataList);
                }
            });
    }

    @Override
    public void initViews() {
        setupBackToolbar(getString(R.string.reviews_write_a_reviews));
        setupRecycler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The review event is dispatched before validation, so it fires even when
                // submitReviews stops on an error.
                getRequestManager().dispatchEvent("review");
                submitReviews();
                break;
        }
    }

    /**
     * 拿到图片路径 生成上传parts 去上传
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Nothing happens without picked images or without a product chosen through
        // onProductAction.
        if (result.getImages() == null || result.getImages().isEmpty()) {
            return;
        }
        if (selectedProduct == null) {
            return;
        }
        List<TImage> paths = result.getImages();
        List<ImageUploadModel.ImageModel> uploadsList = new ArrayList<>();
        File imageInfo = null;
        for (int i = 0; i < paths.size(); i++) {
            TImage imageModel = paths.get(i);
            // The compressed file is preferred and the original path is the fallback.
            if (StringUtils.isNotEmpty(imageModel.getCompressPath())) {
                imageInfo = new File(imageModel.getCompressPath());
            } else if (StringUtils.isNotEmpty(imageModel.getOriginalPath())) {
                imageInfo = new File(imageModel.getOriginalPath());
            }
            // One file over the limit cancels the whole batch: the message shows and none of its
            // images, even earlier valid ones, are added or uploaded.
            if (!isFileSizeWithin(imageInfo, 8)) {
                showMessage(getString(R.string.reviews_upload_photo_not_exceed_8m));
                return;
            }
            ImageUploadModel.ImageModel image = new ImageUploadModel.ImageModel();
            image.setImageFile(imageInfo);
            // Positions continue from the product's current list so they equal each entry's index
            // after addAll. Example: with 2 existing images and a batch of 3, the new entries get
            // 2, 3 and 4.
            image.setPosition(selectedProduct.getImageUpload().getImageList().size() + i);
            image.setAdapterPosition(selectedPosition);
            image.setUpload(true);
            uploadsList.add(image);
        }


        ImageUploadModel imageUploadModel = selectedProduct.getImageUpload();
        // The new batch is appended to the product's image list, which is marked as uploading before
        // the row refreshes and the uploads begin.
        imageUploadModel.getImageList().addAll(uploadsList);
        imageUploadModel.setUpload(true);
        // The product is passed as the payload, so the adapter can refresh that row partially.
        adapter.notifyItemChanged(selectedPosition, selectedProduct);
        uploadPendingImages(uploadsList);
    }

    private void uploadImage(final ImageUploadModel.ImageModel imageModel, final int position) {
        // The entry is found by its stored position in the product's image list, so that list must
        // not be reordered or shortened between assigning the position and this call.
        ReviewProductModel model = adapter.getData().get(position);
        ImageUploadModel imageUploadModel = model.getImageUpload();
        imageUploadModel.setUpload(true);
        final ImageUploadModel.ImageModel imageEntry = imageUploadModel.getImageList().get(imageModel.getPosition());
        imageEntry.setUpload(true);
        final ReviewProductModel finalProduct = model;
        final ImageUploadModel finalImageUploadModel = imageUploadModel;
        List<File> files = new ArrayList<>();
        files.add(imageModel.getImageFile());
        // files always holds exactly one file here, so parts is built on every call.
        MultipartBody.Part[] parts = (!files.isEmpty()) ?
            MultipartUtils.createParts("images[]", files) : null;
        // Each request sends a single file under the images[] part name with the review type.
        JmHttp.apis().uploadImageList("review", parts).enqueue(
            new CustomBgCallback<BaseResp<List<UploadImageModel>>>() {
                @Override
                public void onFail(String errMsg) {
                    // A failure only clears the uploading flags; the entry keeps an empty path,
                    // which submitReviews later counts as an image error.
                    finalImageUploadModel.setUpload(false);
                    imageEntry.setUpload(false);
                    adapter.notifyItemChanged(position, finalProduct);
                }

                @Override
                public void onResult(BaseResp<List<UploadImageModel>> baseResp) {
                    // Only the first returned item is read, matching the single file sent; its
                    // path is what the review submits and its url is stored alongside.
                    UploadImageModel result = baseResp.getData().get(0);
                    // 处理img 列表
                    finalImageUploadModel.setUpload(false);
                    imageEntry.setUpload(false);
                    imageEntry.setImageUrl(result.getUrl());
                    imageEntry.setPath(result.getPath());
                    adapter.notifyItemChanged(position, finalProduct);
                }
            });
    }

    /**
     * 提交 评论
     */
    private void submitReviewList(final List<SubmitReviewModel> submitReviewModelList) {
        // 数据适配：去掉上传失败的空图片
        for (int i = 0; i < submitReviewModelList.size(); i++) {
            SubmitReviewModel model = submitReviewModelList.get(i);
            List<String> reviewImagesModelList = model.getReviewsImages();

            // Removing shifts later entries left, so k steps back to recheck the same index.
            // Example: ["a", "", "b"] removes index 1 and then reads "b" there, leaving ["a",
            // "b"].
            for (int k = 0; k < reviewImagesModelList.size(); k++) {
                if (StringUtils.isEmpty(reviewImagesModelList.get(k))) {
                    reviewImagesModelList.remove(k);
                    k--;
                }
            }
        }

        // The whole list goes as one JSON string next to the order id, and is also written to the
        // debug log.
        String gsonData = GsonHelper.getInstance().toJson(submitReviewModelList);
        AppLogger.debug(gsonData, new Object[0]);
        JmHttp.apis().writeReview(orderId, gsonData).enqueue(

            new DialogBgCallback<BaseResp>(this) {
                @Override
                public void onFail(String errMsg) {
                    showMessage(errMsg);
                }

                @Override
                public void onResult(BaseResp baseResp) {
                    // Other screens hear ReviewSubmittedEvent first, then the success screen
                    // receives the joined product ids and this screen closes.
                    EventBusUtils.post(new ReviewSubmittedEvent());

                    Bundle bundle = new Bundle();
                    bundle.putString("products_id", joinProductIds());

                    openActivity(ReviewsSuccessActivity.class, bundle);
                    finish();
                }
            });
    }

    @Override
    public void onProductAction(ReviewProductModel productModel, int position) {
        if (productModel == null) {
            return;
        }
        selectedProduct = productModel;
        selectedPosition = position;
        // The last argument caps how many more images may be picked: 5 minus those already
        // attached, for example 2 when a product has 3; the other numbers are passed as they
        // stand.
        showImageSourceDialogWithId(1200, 1200, 300 * 1024,  StringUtils.isNotEmpty(productModel.getImageUpload().getImageList()) ? 5 - productModel.getImageUpload().getImageList().size() : 5);
    }

    @Override
    public void onImageAction(ImageUploadModel.ImageModel imageModel, int position) {
        // Re-uploads one existing image; entries without a file are ignored.
        if (imageModel == null || imageModel.getImageFile() == null) {
            return;
        }
        uploadImage(imageModel, position);
    }

}
