/*
 * Holds the per-product review state edited by ReviewWriteAdapter. The annotated fields carry
 * server data. Rating, content, images and the error flag are local input. The defaults are a
 * rating of "5", empty content, and the empty-content error message.
 */
package com.zenvitor.app.module.review.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.StringUtils;

import java.io.Serializable;

public class ReviewProductModel implements Serializable {

    @SerializedName("products_id")
    private String productsId;
    @SerializedName("small_image")
    private String smallImage;
    @SerializedName("small_image_width")
    private String smallImageWidth;
    @SerializedName("small_image_height")
    private String smallImageHeight;
    @SerializedName("poa")
    private String poa;
    // 评价星重
    private String rating = "5";
    // 评论内容
    private String reviewContent = "";
    // 评论图片
    private ImageUploadModel imageUpload;
    // 评论内容错误提示
    private boolean showInputContentErrorTip;
    // 评论内容为空错误提示
    private int errorTipRes = R.string.reviews_content_empty;


    public int getErrorTipRes() {
        return errorTipRes;
    }


    /**
     * Created lazily on first access, so it never returns null and the adapter can call isUpload()
     * on it directly.
     */
    public ImageUploadModel getImageUpload() {
        if (imageUpload == null) {
            imageUpload = new ImageUploadModel();
        }
        return imageUpload;
    }


    public String getPoa() {
        return poa;
    }

    public String getProductsId() {
        return productsId;
    }

    /**
     * Falls back to "5.0" when StringUtils.isEmpty reports the rating empty. This keeps
     * Float.parseFloat in the adapter from seeing an empty string.
     */
    public String getRating() {
        if (StringUtils.isEmpty(rating)) {
            return "5.0";
        }
        return rating;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getSmallImageHeight() {
        return smallImageHeight;
    }


    public String getSmallImageWidth() {
        return smallImageWidth;
    }

    /**
     * Read by the adapter's convert to show the error state. Its text watcher clears it on any
     * edit.
     */
    public boolean isShowInputContentErrorTip() {
        return showInputContentErrorTip;
    }

    /**
     * Holds a string resource id, which the adapter passes to setText for the error tip.
     */
    public void setErrorTipRes(int errorTipRes) {
        this.errorTipRes = errorTipRes;
    }

    public void setImageUpload(ImageUploadModel imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void setPoa(String poa) {
        this.poa = poa;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public void setShowInputContentErrorTip(boolean showInputContentErrorTip) {
        this.showInputContentErrorTip = showInputContentErrorTip;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setSmallImageHeight(String smallImageHeight) {
        this.smallImageHeight = smallImageHeight;
    }

    public void setSmallImageWidth(String smallImageWidth) {
        this.smallImageWidth = smallImageWidth;
    }
}
