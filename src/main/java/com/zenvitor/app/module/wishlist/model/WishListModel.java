/*
 * Gson-mapped wishlist entry in which each annotated field takes the JSON key named in its
 * SerializedName. Prices arrive both as raw doubles and as ready-formatted strings. The adapter
 * reads the formatted strings, image size, labels and cart flag to build a row. selected and
 * shipFee carry no annotation: selected holds UI state set through setSelected, and Serializable
 * lets instances be written with Java serialization.
 */
package com.zenvitor.app.module.wishlist.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

public class WishListModel implements Serializable {
    /**
     * False when the server omits the key, which makes the adapter show the sold-out overlay.
     */
    @SerializedName("can_add_cart")
    private boolean canAddCart;
    @SerializedName("group_price")
    private double groupPrice;
    @SerializedName("group_price_format")
    private String groupPriceFormat;
    /**
     * Passed with img_width to ImageUtils.displayAdaptive to size the product image; both are 0
     * when the keys are absent.
     */
    @SerializedName("img_height")
    private int imgHeight;
    @SerializedName("img_width")
    private int imgWidth;
    /**
     * Null when the key is missing; it goes straight to TagLayout.setLabels.
     */
    @SerializedName("label")
    private List<LabelModel> label;
    @SerializedName("normal_price")
    private double normalPrice;
    @SerializedName("normal_price_format")
    private String normalPriceFormat;
    @SerializedName("price")
    private double price;
    @SerializedName("price_format")
    private String priceFormat;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_name")
    private String productName;
    /**
     * Starts at 1 from the field initializer. Because the class has an implicit no-argument
     * constructor, Gson runs that initializer before filling fields, so the 1 stays unless the
     * JSON sets the field.
     */
    private int shipFee = 1;
    @SerializedName("small_image")
    private String smallImage;
    /**
     * Not server data; it records the user's checkbox choice in edit mode, and the adapter reads
     * it again on every bind, so it survives view recycling.
     */
    private boolean selected;

    public double getGroupPrice() {
        return groupPrice;
    }

    public String getGroupPriceFormat() {
        return groupPriceFormat;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public List<LabelModel> getLabel() {
        return label;
    }

    public double getNormalPrice() {
        return normalPrice;
    }

    public String getNormalPriceFormat() {
        return normalPriceFormat;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getShipFee() {
        return shipFee;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public boolean isCanAddCart() {
        return canAddCart;
    }

    /**
     * Read by the adapter on each bind to set the row's checkbox.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setCanAddCart(boolean canAddCart) {
        this.canAddCart = canAddCart;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setGroupPriceFormat(String groupPriceFormat) {
        this.groupPriceFormat = groupPriceFormat;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLabel(List<LabelModel> label) {
        this.label = label;
    }

    public void setNormalPrice(double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public void setNormalPriceFormat(String normalPriceFormat) {
        this.normalPriceFormat = normalPriceFormat;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShipFee(int shipFee) {
        this.shipFee = shipFee;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }
}
