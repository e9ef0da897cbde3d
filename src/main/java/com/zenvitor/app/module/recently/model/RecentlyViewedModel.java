/*
 * Holds one recently viewed product as read from JSON, each field mapped by its Gson
 * SerializedName key, with plain getters and setters. Prices arrive as ready-formatted strings and
 * thumbnail sizes as strings, which the adapter parses to integers before loading the image.
 * Sold-out state is derived from status rather than stored on its own.
 */
package com.zenvitor.app.module.recently.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

public class RecentlyViewedModel implements Serializable {

    @SerializedName("group_price_format")
    private String groupPriceFormat;
    @SerializedName("label")
    private List<LabelModel> label;
    @SerializedName("name")
    private String name;
    @SerializedName("normal_price_format")
    private String normalPriceFormat;
    /**
     * Read by the adapter for click tracking, where it is concatenated into a string.
     */
    @SerializedName("products_id")
    private int productsId;
    @SerializedName("quantity_limit")
    private int quantityLimit;
    /**
     * Has no SerializedName, so under Gson's default naming it maps to a JSON key spelled like the
     * field itself.
     */
    private int shipFee;
    @SerializedName("sku")
    private String sku;
    @SerializedName("spelled")
    private int spelled;
    @SerializedName("status")
    private int status;
    @SerializedName("thumb")
    private String thumb;
    /**
     * Kept as a string, as is the width; the adapter converts both with IntParser.toIntOrZero.
     */
    @SerializedName("thumb_height")
    private String thumbHeight;
    @SerializedName("thumb_width")
    private String thumbWidth;

    public String getGroupPriceFormat() {
        return groupPriceFormat;
    }

    public List<LabelModel> getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNormalPriceFormat() {
        return normalPriceFormat;
    }

    public int getProductsId() {
        return productsId;
    }

    public int getQuantityLimit() {
        return quantityLimit;
    }

    public int getShipFee() {
        return shipFee;
    }

    public String getSku() {
        return sku;
    }

    public int getSpelled() {
        return spelled;
    }

    public int getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbHeight() {
        return thumbHeight;
    }

    public String getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Sold out means status is exactly 0; any other value, negative ones included, counts as
     * available. The adapter shows or hides its sold-out overlay from this.
     */
    public boolean isSoldOut() {
        return status == 0;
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

    public void setProductsId(int productsId) {
        this.productsId = productsId;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    public void setShipFee(int shipFee) {
        this.shipFee = shipFee;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpelled(int spelled) {
        this.spelled = spelled;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
