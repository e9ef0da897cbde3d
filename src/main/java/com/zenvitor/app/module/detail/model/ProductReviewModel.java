/*
 * A review record that Gson binds from JSON. Each private field is matched to a snake_case key by
 * @SerializedName, and every field has a plain getter and setter. Most values, including the
 * rating, like count and both dates, stay strings exactly as received. isLike and ratingPer are
 * ints, and imageList is a list of strings. No parsing, conversion or validation happens in this
 * class.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductReviewModel implements Serializable{


    /**
     * Gson finds keys through these annotation strings, not through field names. A field can be
     * renamed freely, but its annotation value must keep matching the server key.
     */
    @SerializedName("reviews_id")
    private String reviewsId;
    @SerializedName("products_id")
    private String productsId;
    @SerializedName("languages_id")
    private String languagesId;
    @SerializedName("customers_name")
    private String customersName;
    @SerializedName("customers_email")
    private String customersEmail;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("products_attributes")
    private String productsAttributes;
    /**
     * The rating is a string, so callers must convert it before comparing or computing with it.
     */
    @SerializedName("reviews_rating")
    private String reviewsRating;
    @SerializedName("reviews_title")
    private String reviewsTitle;
    @SerializedName("reviews_text")
    private String reviewsText;
    @SerializedName("date_added")
    private String dateAdded;
    /**
     * The like count is also a string, unlike the int isLike flag.
     */
    @SerializedName("like_count")
    private String likeCount;
    /**
     * Gson leaves this null when img_list is missing from the JSON.
     */
    @SerializedName("img_list")
    private List<String> imageList;
    /**
     * An int flag; it stays 0 when is_like is missing.
     */
    @SerializedName("is_like")
    private int isLike;
    /**
     * Bound to rating_per as an int; it stays 0 when the key is missing.
     */
    @SerializedName("rating_per")
    private int ratingPer;
    /**
     * Bound to date_added_format; held next to dateAdded, and both are strings exactly as
     * received.
     */
    @SerializedName("date_added_format")
    private String dateAddedFormat;

    public String getAvatar() {
        return avatar;
    }

    public String getCustomersEmail() {
        return customersEmail;
    }

    public String getCustomersName() {
        return customersName;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateAddedFormat() {
        return dateAddedFormat;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this model.
     */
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

    public void setCustomersEmail(String customersEmail) {
        this.customersEmail = customersEmail;
    }

    public void setCustomersName(String customersName) {
        this.customersName = customersName;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateAddedFormat(String dateAddedFormat) {
        this.dateAddedFormat = dateAddedFormat;
    }

    /**
     * Stores the caller's list by reference rather than copying it.
     */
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
