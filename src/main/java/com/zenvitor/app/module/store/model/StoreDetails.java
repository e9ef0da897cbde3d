/*
 * Holds one page of a store response as Gson reads it. It carries the store's header info, the
 * products on that page, the page number, the total count and a has-next flag that arrives as an
 * int. It implements Serializable with a fixed serialVersionUID.
 */
package com.zenvitor.app.module.store.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.category.model.ProductModel;

import java.io.Serializable;
import java.util.List;

public class StoreDetails implements Serializable{

    private static final long serialVersionUID = 1L;
    @SerializedName("cur_page")
    private int curPage;

    /**
     * The flag is sent as an int rather than a boolean. isHasNext treats exactly 1 as true, so 0,
     * 2 or a missing field (which leaves the default 0) all mean there is no further page.
     */
    @SerializedName("has_next")
    private int hasNext;

    @SerializedName("products_info")
    private List<ProductModel> productsInfo;

    @SerializedName("store_info")
    private StoreInfo storeInfo;

    @SerializedName("total")
    private int total;

    public int getCurPage() {
        return curPage;
    }

    public int getHasNext() {
        return hasNext;
    }

    public List<ProductModel> getProductsInfo() {
        return productsInfo;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext == 1;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setProductsInfo(List<ProductModel> productsInfo) {
        this.productsInfo = productsInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
