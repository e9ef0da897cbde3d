/*
 * Carries a store's header fields as Gson reads them from the store_info object. Every field is
 * kept as a String, including the product count, and isSelfSupport derives a flag from the
 * category.
 */
package com.zenvitor.app.module.store.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    @SerializedName("products_num")
    private String productsNum;

    @SerializedName("store_banner")
    private String storeBanner;

    /**
     * The JSON key is spelled store_catgory, and the annotation must keep that exact spelling or
     * this field stays null.
     */
    @SerializedName("store_catgory")
    private String storeCategory;

    @SerializedName("store_description")
    private String storeDescription;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_logo")
    private String storeLogo;

    @SerializedName("store_name")
    private String storeName;


    public String getProductsNum() {
        return productsNum;
    }

    public String getStoreBanner() {
        return storeBanner;
    }

    public String getStoreCategory() {
        return storeCategory;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setProductsNum(String productsNum) {
        this.productsNum = productsNum;
    }

    public void setStoreBanner(String storeBanner) {
        this.storeBanner = storeBanner;
    }

    public void setStoreCategory(String storeCategory) {
        this.storeCategory = storeCategory;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns true only when the category equals exactly "1". Null, "01" or " 1" all give false,
     * and calling equals on the constant keeps a null category from throwing.
     */
    public boolean isSelfSupport() {
        return "1".equals(storeCategory);
    }
}
