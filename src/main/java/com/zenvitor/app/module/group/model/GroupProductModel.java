/*
 * Gson model of one product in the group row; every field, prices included, stays a String exactly
 * as the server sent it and is never parsed here.
 */
package com.zenvitor.app.module.group.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One group-buy product of the home feed's group row.
 */
public class GroupProductModel implements Serializable {
    @SerializedName("products_id")
    private String productsId;
    /**
     * Held as one String, not a list, under the image_list key.
     */
    @SerializedName("image_list")
    private String imageList;
    @SerializedName("price")
    private String price;
    @SerializedName("market_price")
    private String marketPrice;

    public String getProductsId() {
        return productsId;
    }

    public String getImageList() {
        return imageList;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }
}
