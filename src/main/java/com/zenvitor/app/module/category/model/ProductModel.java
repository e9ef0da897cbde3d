/*
 * Holds a product as Gson maps it from the JSON keys named in the @SerializedName annotations, and
 * serves it to a multi-type list through a fixed item type. The getters add fallbacks: the two
 * name fields stand in for each other when one is empty, and the thumbnail prefers smallImage over
 * thumb. setProductsName writes both name fields so the pair stays in step.
 */
package com.zenvitor.app.module.category.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

public class ProductModel implements Serializable, MultiItemEntity {

    @SerializedName("cate_id")
    private String cateId;

    @SerializedName("group_price_format")
    private String groupPriceFormat;
    @SerializedName("normal_price_format")
    private String normalPriceFormat;
    @SerializedName("orders_id")
    private String ordersId;
    @SerializedName("products_id")
    private String productsId;
    @SerializedName("name")
    private String name;
    @SerializedName("products_name")
    private String productsName;
    @SerializedName("small_image")
    private String smallImage;
    @SerializedName("thumb")
    private String thumb;
    /**
     * Width and height arrive as strings; callers must convert them before using them as
     * dimensions.
     */
    @SerializedName("thumb_width")
    private String thumbWidth;
    @SerializedName("thumb_height")
    private String thumbHeight;
    @SerializedName("wish_total")
    private String wishTotal;
    @SerializedName("sold")
    private int sold;
    @SerializedName("product_discount")
    private int productDiscount;
    @SerializedName("is_wish")
    private boolean wish;
    @SerializedName("sku")
    private String sku;
    @SerializedName("activity_label")
    private String activityLabel;
    /**
     * Gson leaves this null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("label")
    private List<LabelModel> label;

    public String getActivityLabel() {
        return activityLabel;
    }

    public String getCateId() {
        return cateId;
    }

    public String getGroupPriceFormat() {
        return groupPriceFormat;
    }

    public List<LabelModel> getLabel() {
        return label;
    }

    /**
     * Falls back to productsName when name is null or empty; if both are empty, the result is
     * productsName, which may itself be null or empty.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)){
            return productsName;
        }
        return name;
    }

    public String getNormalPriceFormat() {
        return normalPriceFormat;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public int getProductDiscount() {
        return productDiscount;
    }

    public String getProductsId() {
        return productsId;
    }

    /**
     * Mirror of getName: it prefers productsName and uses name only when productsName is null or
     * empty, so both getters return the same text whenever only one field is filled.
     */
    public String getProductsName() {

        if (TextUtils.isEmpty(productsName)){
            return name;
        }
        return productsName;
    }

    /**
     * Carries no SerializedName and starts at 1 for an instance built with new.
     */
    private int shipFee = 1;

    public int getShipFee() {
        return shipFee;
    }

    public String getSku() {
        return sku;
    }

    public int getSold() {
        return sold;
    }

    /**
     * Prefers smallImage whenever it is non-empty, so once smallImage is filled, setThumb has no
     * visible effect on this getter.
     */
    public String getThumb() {

        if (StringUtils.isNotEmpty(smallImage)){
            return smallImage;
        }
        return thumb;
    }

    public String getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbWidth() {
        return thumbWidth;
    }

    public String getWishTotal() {
        return wishTotal;
    }

    public boolean isWish() {
        return wish;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setGroupPriceFormat(String groupPriceFormat) {
        this.groupPriceFormat = groupPriceFormat;
    }

    public void setLabel(List<LabelModel> label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalPriceFormat(String normalPriceFormat) {
        this.normalPriceFormat = normalPriceFormat;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public void setProductDiscount(int productDiscount) {
        this.productDiscount = productDiscount;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    /**
     * Also sets name, so after this call getName and getProductsName both return the new value; a
     * later setName can make them differ again.
     */
    public void setProductsName(String productsName) {
        this.productsName = productsName;
        this.name = productsName;
    }

    public void setShipFee(int shipFee) {
        this.shipFee = shipFee;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbHeight(String thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setThumbWidth(String thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setWish(boolean wish) {
        this.wish = wish;
    }

    public void setWishTotal(String wishTotal) {
        this.wishTotal = wishTotal;
    }

    /**
     * Returns 3 for every product whatever its fields; the adapter uses this value to choose the
     * row layout.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
