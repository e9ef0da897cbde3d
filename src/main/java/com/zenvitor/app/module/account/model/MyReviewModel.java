/*
 * Holds one review row as Gson maps it from JSON, pairing the review's own text, rating, likes and
 * images with the reviewed product's id, name, image and attributes. Most numeric-looking values,
 * such as like_count, reviews_rating and products_id, stay Strings, so callers parse them and must
 * handle null or non-numeric text; rating_per and is_like are ints that default to 0 when missing.
 * Only setProductsImg and setProductsName return this, so a setter chain works through those two
 * alone.
 */
package com.zenvitor.app.module.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyReviewModel implements Serializable {

    /**
     * Both date_added and date_added_format are kept as plain Strings; nothing here parses either
     * one or derives one from the other.
     */
    @SerializedName(value = "date_added")
    private String dateAdded;

    @SerializedName(value = "date_added_format")
    private String dateAddedFormat;

    @SerializedName(value = "like_count")
    private String likeCount;

    /**
     * The Java name differs from the key, and Gson matches only the key in SerializedName.
     * Renaming the field keeps parsing intact but changes Java serialization of stored instances.
     */
    @SerializedName(value = "products_attr")
    private String productsAttributes;

    @SerializedName(value = "products_id")
    private String productsId;

    @SerializedName(value = "products_img")
    private String productsImg;

    @SerializedName(value = "products_name")
    private String productsName;

    /**
     * An int, unlike reviews_rating, which stays a String; the two are stored independently, and
     * nothing here keeps them in step.
     */
    @SerializedName(value = "rating_per")
    private int ratingPer;

    @SerializedName(value = "reviews_id")
    private String reviewsId;

    @SerializedName(value = "reviews_rating")
    private String reviewsRating;

    @SerializedName(value = "reviews_text")
    private String reviewsText;

    @SerializedName(value = "reviews_title")
    private String reviewsTitle;

    @SerializedName(value = "avatar")
    private String avatar;

    @SerializedName(value = "languages_id")
    private String languagesId;

    /**
     * Read as a JSON number into an int; it is 0 when the key is absent, the same as a sent 0.
     */
    @SerializedName(value = "is_like")
    private int isLike;

    /**
     * Null, not an empty list, when img_list is missing. The list is stored and returned by
     * reference, so changes made through getImageList show in this object.
     */
    @SerializedName(value = "img_list")
    private List<String> imageList;

    public String getAvatar() {
        return avatar;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateAddedFormat() {
        return dateAddedFormat;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getLanguagesId() {
        return languagesId;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getProductsAttributes() {
        return productsAttributes;
    }

    public String getProductsId() {
        return productsId;
    }

    public String getProductsImg() {
        return productsImg;
    }

    public String getProductsName() {
        return productsName;
    }

    public int getRatingPer() {
        return ratingPer;
    }

    public String getReviewsId() {
        return reviewsId;
    }

    public String getReviewsRating() {
        return reviewsRating;
    }

    public String getReviewsText() {
        return reviewsText;
    }

    public String getReviewsTitle() {
        return reviewsTitle;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateAddedFormat(String dateAddedFormat) {
        this.dateAddedFormat = dateAddedFormat;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLanguagesId(String languagesId) {
        this.languagesId = languagesId;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setProductsAttributes(String productsAttributes) {
        this.productsAttributes = productsAttributes;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public MyReviewModel setProductsImg(String productsImg) {
        this.productsImg = productsImg;
        return this;
    }

    public MyReviewModel setProductsName(String productsName) {
        this.productsName = productsName;
        return this;
    }

    public void setRatingPer(int ratingPer) {
        this.ratingPer = ratingPer;
    }

    public void setReviewsId(String reviewsId) {
        this.reviewsId = reviewsId;
    }

    public void setReviewsRating(String reviewsRating) {
        this.reviewsRating = reviewsRating;
    }

    public void setReviewsText(String reviewsText) {
        this.reviewsText = reviewsText;
    }

    public void setReviewsTitle(String reviewsTitle) {
        this.reviewsTitle = reviewsTitle;
    }
}
