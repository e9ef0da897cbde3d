/*
 * Gson model of analytics purchase data: a "product" list whose entries carry category, id, name,
 * price and quantity. It exposes getters only, so values come from deserialization. A missing key
 * leaves its field null, or 0 for quantity.
 */
package com.zenvitor.app.module.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase parameters for analytics, read from JSON by Gson: the products of the order.
 */
public class GaParameterModel implements Serializable {
    @SerializedName("product")
    private List<ProductParameterModel> product;

    public List<ProductParameterModel> getProduct() {
        return product;
    }

    public static class ProductParameterModel implements Serializable {
        @SerializedName("category")
        private String category;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("name")
        private String name;
        /**
         * Price is kept as text, exactly as received, and is not parsed here.
         */
        @SerializedName("price")
        private String price;
        /**
         * This is an int, so Gson reads it as a number and leaves it at 0 when the key is absent.
         */
        @SerializedName("quantity")
        private int quantity;

        public String getCategory() {
            return category;
        }

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
