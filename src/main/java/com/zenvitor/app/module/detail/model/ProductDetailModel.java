/*
 * Gson-mapped product detail response: identity, price strings, images, sales and wish data,
 * delivery info, attributes, group state, store info and a banner, exposed through getters and
 * setters. It holds the other models of this package (AttrModel, DeliveryRelatedMode,
 * CashOnDeliveryDescMode, ActivityBannerModel) as nested objects, so one JSON parse fills the
 * whole tree. Two methods derive state instead of returning a field: isCanGroup reads the
 * GroupDetailModel, and isFlashDealsProd combines type and secType. Missing JSON keys leave
 * objects null and numbers 0 or false, and nothing here fills defaults.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.common.model.FbParameterModel;
import com.zenvitor.app.module.group.model.GroupDetailModel;
import com.zenvitor.app.module.home.model.LabelModel;
import com.zenvitor.app.module.store.model.StoreInfo;

import java.io.Serializable;
import java.util.List;

public class ProductDetailModel implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable after compatible field changes;
     * without it the JVM computes one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key pro_discount fills discount; it is an int and stays 0 when absent.
     */
    @SerializedName("pro_discount")
    private int discount;
    @SerializedName("group_num")
    private String groupNum;
    /**
     * Prices come as strings in raw, USD and display-format forms, and the sold price likewise;
     * none are parsed here.
     */
    @SerializedName("original_price")
    private String originalPrice;
    @SerializedName("original_price_USD")
    private String originalPriceUsd;
    @SerializedName("original_price_format")
    private String originalPriceFormat;
    @SerializedName("products_id")
    private String productsId;
    @SerializedName("products_name")
    private String productsName;
    @SerializedName("sales")
    private int sales;
    @SerializedName("sold_price_format")
    private String soldPriceFormat;
    @SerializedName("sold_price_USD")
    private String soldPriceUsd;
    @SerializedName("wish_total")
    private String wishTotal;
    @SerializedName("can_add_cart")
    private boolean canAddCart;
    @SerializedName("products_description")
    private String productsDescription;
    @SerializedName("shippingTipUrl")
    private String shippingTipUrl;
    /**
     * Read only inside isFlashDealsProd; it has no getter or setter.
     */
    @SerializedName("sec_type")
    private int secType;
    /**
     * Unannotated, so it is mapped from a key named type. isFlashDealsProd calls equals on it, so
     * it must be non-null by then.
     */
    private String type;
    @SerializedName("big_image")
    private List<String> bigImage;
    @SerializedName("small_image")
    private List<String> smallImage;
    @SerializedName("attr")
    private AttrModel attr;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly;
     * isCanGroup depends on it.
     */
    @SerializedName("group")
    GroupDetailModel group;
    @SerializedName("special_label")
    private List<LabelModel> label;
    @SerializedName("fb_parameter")
    private FbParameterModel fbParameter;
    /**
     * Longs passed through unchanged; the code does not state their unit.
     */
    @SerializedName("distance_start")
    private long distanceStart;
    @SerializedName("distance_end")
    private long distanceEnd;
    @SerializedName("delivery_related_info")
    private DeliveryRelatedMode deliveryRelatedMode;
    @SerializedName("cash_on_delivery_desc")
    private List<CashOnDeliveryDescMode> deliveryDescList;
    @SerializedName("wished")
    private boolean wished;
    @SerializedName("sku")
    private String sku;
    /**
     * The m prefix on this field, mStoreInfo and mActivityBannerModel never reaches JSON, because
     * the annotation sets the key.
     */
    @SerializedName("seckill_id")
    private String mSeckillId;
    @SerializedName("store_info")
    private StoreInfo mStoreInfo;
    @SerializedName("limit")
    private int limit;
    @SerializedName("activity_banner")
    private ActivityBannerModel mActivityBannerModel;

    /**
     * These three have no annotations, so by default Gson reads keys with these exact names.
     */
    private String shippingTips;
    private String returnReminder;
    private String postmark;

    public ActivityBannerModel getActivityBannerModel() {
        return mActivityBannerModel;
    }

    public void setActivityBannerModel(ActivityBannerModel mActivityBannerModel) {
        this.mActivityBannerModel = mActivityBannerModel;
    }

    public AttrModel getAttr() {
        return attr;
    }

    /**
     * Lists are returned as stored, not copied, so a caller's change to them changes this model.
     */
    public List<String> getBigImage() {
        return bigImage;
    }

    public List<CashOnDeliveryDescMode> getDeliveryDescList() {
        return deliveryDescList;
    }

    public DeliveryRelatedMode getDeliveryRelatedMode() {
        return deliveryRelatedMode;
    }

    public int getDiscount() {
        return discount;
    }

    public long getDistanceEnd() {
        return distanceEnd;
    }

    public long getDistanceStart() {
        return distanceStart;
    }

    public FbParameterModel getFbParameter() {
        return fbParameter;
    }

    /**
     * True only when all three hold: a group object is present, its getIsSucced value equals "0",
     * and its getRemainTime is above 0. For example, "0" with 120 remaining gives true, while "0"
     * with 0 remaining, or "1" with any time, gives false. A present group whose getIsSucced
     * returns null throws here, since equals is called on that value.
     */
    public boolean isCanGroup() {
        return group != null && group.getIsSucced().equals("0") && group.getRemainTime() > 0;
    }

    public GroupDetailModel getGroup() {
        return group;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public List<LabelModel> getLabel() {
        return label;
    }

    public int getLimit() {
        return limit;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceFormat() {
        return originalPriceFormat;
    }

    public String getOriginalPriceUsd() {
        return originalPriceUsd;
    }

    public String getPostmark() {
        return postmark;
    }

    public String getProductsDescription() {
        return productsDescription;
    }

    public String getProductsId() {
        return productsId;
    }

    public String getProductsName() {
        return productsName;
    }

    public String getReturnReminder() {
        return returnReminder;
    }

    public int getSales() {
        return sales;
    }

    public String getSeckillId() {
        return mSeckillId;
    }

    public String getShippingTipUrl() {
        return shippingTipUrl;
    }

    public String getShippingTips() {
        return shippingTips;
    }

    public String getSku() {
        return sku;
    }

    public List<String> getSmallImage() {
        return smallImage;
    }

    public String getSoldPriceFormat() {
        return soldPriceFormat;
    }

    public String getSoldPriceUsd() {
        return soldPriceUsd;
    }

    public StoreInfo getStoreInfo() {
        return mStoreInfo;
    }

    public String getType() {
        return type;
    }

    public String getWishTotal() {
        return wishTotal;
    }

    public boolean isCanAddCart() {
        return canAddCart;
    }

    /**
     * True when type is the string "2" or secType is 2. For example, type "1" with secType 2 gives
     * true, and type "1" with secType 0 gives false. A null type throws NullPointerException
     * before secType is checked.
     */
    public boolean isFlashDealsProd() {
        return type.equals("2") || secType == 2;
    }

    public boolean isWished() {
        return wished;
    }

    public void setAttr(AttrModel attr) {
        this.attr = attr;
    }

    public void setBigImage(List<String> bigImage) {
        this.bigImage = bigImage;
    }

    public void setCanAddCart(boolean canAddCart) {
        this.canAddCart = canAddCart;
    }

    public void setDeliveryDescList(List<CashOnDeliveryDescMode> deliveryDescList) {
        this.deliveryDescList = deliveryDescList;
    }

    public void setDeliveryRelatedMode(DeliveryRelatedMode deliveryRelatedMode) {
        this.deliveryRelatedMode = deliveryRelatedMode;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDistanceEnd(long distanceEnd) {
        this.distanceEnd = distanceEnd;
    }

    public void setDistanceStart(long distanceStart) {
        this.distanceStart = distanceStart;
    }

    public void setGroup(GroupDetailModel group) {
        this.group = group;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public void setLabel(List<LabelModel> label) {
        this.label = label;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceFormat(String originalPriceFormat) {
        this.originalPriceFormat = originalPriceFormat;
    }

    public void setOriginalPriceUsd(String originalPriceUsd) {
        this.originalPriceUsd = originalPriceUsd;
    }

    public void setPostmark(String postmark) {
        this.postmark = postmark;
    }

    public void setProductsDescription(String productsDescription) {
        this.productsDescription = productsDescription;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public void setProductsName(String productsName) {
        this.productsName = productsName;
    }

    public void setReturnReminder(String returnReminder) {
        this.returnReminder = returnReminder;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setSeckillId(String mSeckillId) {
        this.mSeckillId = mSeckillId;
    }

    public void setShippingTipUrl(String shippingTipUrl) {
        this.shippingTipUrl = shippingTipUrl;
    }

    public void setShippingTips(String shippingTips) {
        this.shippingTips = shippingTips;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSmallImage(List<String> smallImage) {
        this.smallImage = smallImage;
    }

    public void setSoldPriceFormat(String soldPriceFormat) {
        this.soldPriceFormat = soldPriceFormat;
    }

    public void setSoldPriceUsd(String soldPriceUsd) {
        this.soldPriceUsd = soldPriceUsd;
    }

    public void setStoreInfo(StoreInfo mStoreInfo) {
        this.mStoreInfo = mStoreInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWishTotal(String wishTotal) {
        this.wishTotal = wishTotal;
    }

    public void setWished(boolean wished) {
        this.wished = wished;
    }
}
