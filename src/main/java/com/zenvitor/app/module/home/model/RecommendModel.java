/*
 * Holds one recommended product as Gson deserializes it, and also serves directly as a multi-type
 * list item whose getItemType is fixed at 2. Several values can arrive under two key sets, so
 * fields come in pairs: name with products_name, thumb with small_image, and the thumb and
 * small-image width and height. Each paired getter returns the first value and falls back to the
 * second when the first is empty. Each paired setter writes both fields, so after any set the two
 * agree.
 */
package com.zenvitor.app.module.home.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class RecommendModel implements Serializable, MultiItemEntity {

    @SerializedName("products_id")
    private String productsId;
    private String sku;
    @SerializedName("products_name")
    private String productsName;

    private String name;
    /**
     * Prices are kept as strings here, unlike PopularModel's doubles, so any arithmetic needs the
     * caller to parse them first.
     */
    @SerializedName("group_price")
    private String groupPrice;
    @SerializedName("group_price_format")
    private String groupPriceFormat;
    @SerializedName("normal_price")
    private String normalPrice;
    @SerializedName("normal_price_format")
    private String normalPriceFormat;
    @SerializedName("activity_label")
    private String activityLabel;
    @SerializedName("product_discount")
    private int productDiscount;
    private int sold;
    @SerializedName("thumb_height")
    private String thumbHeight;
    @SerializedName("thumb_width")
    private String thumbWidth;
    private String thumb;
    @SerializedName("small_image_height")
    private String smallImageHeight;
    @SerializedName("small_image_width")
    private String smallImageWidth;
    @SerializedName("small_image")
    private String smallImage;
    /**
     * Read from the JSON boolean is_wish; a missing key leaves false.
     */
    @SerializedName("is_wish")
    private boolean wish;

    @SerializedName("grouping_avatar")
    private List<String> groupingAvatar;
    @SerializedName("wish_total")
    private String wishTotal;

    @SerializedName("label")
    private List<LabelModel> label;


    /**
     * Starts at 1. Gson builds the object through its implicit no-argument constructor, so this
     * initializer runs, and the value stays 1 when the JSON has no shipFee key.
     */
    private int shipFee = 1;

    public String getProductsId() {
        return productsId;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Example: with name "" and products_name "Mug" this returns "Mug"; when both are empty it
     * returns productsName, which may be null.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return productsName;
        } else {
            return name;
        }
    }

    /**
     * Writing both fields makes getName return the new value whichever key the JSON originally
     * used.
     */
    public void setName(String name) {
        this.name = name;
        this.productsName = name;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupPriceFormat() {
        return groupPriceFormat;
    }

    public void setGroupPriceFormat(String groupPriceFormat) {
        this.groupPriceFormat = groupPriceFormat;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getNormalPriceFormat() {
        return normalPriceFormat;
    }

    public void setNormalPriceFormat(String normalPriceFormat) {
        this.normalPriceFormat = normalPriceFormat;
    }

    public String getActivityLabel() {
        return activityLabel;
    }

    public int getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(int productDiscount) {
        this.productDiscount = productDiscount;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getThumbHeight() {
        // This check uses the project StringUtils, while getName and getThumb use TextUtils;
        // whatever emptiness test that class applies decides when smallImageHeight is returned
        // instead.
        if (StringUtils.isEmpty(thumbHeight)) {
            return smallImageHeight;
        }
        return thumbHeight;
    }

    public void setThumbHeight(String thumbHeight) {
        this.thumbHeight = thumbHeight;
        this.smallImageHeight = thumbHeight;
    }

    public String getThumbWidth() {
        if (StringUtils.isEmpty(thumbWidth)) {
            return smallImageWidth;
        }
        return thumbWidth;
    }

    public void setThumbWidth(String thumbWidth) {
        this.thumbWidth = thumbWidth;
        this.smallImageWidth = thumbWidth;
    }

    public String getThumb() {
        if (TextUtils.isEmpty(thumb)) {
            return smallImage;
        }
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
        this.smallImage = thumb;
    }

    public boolean isWish() {
        return wish;
    }

    public void setWish(boolean wish) {
        this.wish = wish;
    }

    public List<String> getGroupingAvatar() {
        return groupingAvatar;
    }

    public void setGroupingAvatar(List<String> groupingAvatar) {
        this.groupingAvatar = groupingAvatar;
    }

    public String getWishTotal() {
        return wishTotal;
    }

    public void setWishTotal(String wishTotal) {
        this.wishTotal = wishTotal;
    }

    public List<LabelModel> getLabel() {
        return label;
    }

    public void setLabel(List<LabelModel> label) {
        this.label = label;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public int getShipFee() {
        return shipFee;
    }

    public void setShipFee(int shipFee) {
        this.shipFee = shipFee;
    }
}
