/*
 * Describes one line of an order: the product bought and the attribute name/value pairs chosen for
 * it, both filled from JSON by Gson through the @SerializedName keys. OrderModel keeps a list of
 * these lines. Each nested class is Serializable so a line travels with its order. Nothing
 * converts types: quantity, prices and image sizes all remain strings, and no member computes
 * anything from them.
 */
package com.zenvitor.app.module.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike OrderModel, neither this class nor its nested classes declare a serialVersionUID, so the
 * JVM computes one from each class's shape, and any field change alters it.
 */
public class OrderProductInfo implements Serializable
{
    /**
     * Null when the attribute key is missing; the getter hands back this same list, in the order
     * the JSON array listed it.
     */
    @SerializedName("attribute")
    private List<AttributeModel> attribute;
    
    @SerializedName("product_info")
    private ProductInfoModel productInfo;
    
    public List<AttributeModel> getAttribute() {
        return attribute;
    }
    
    public ProductInfoModel getProductInfo() {
        return productInfo;
    }
    
    public void setAttribute(List<AttributeModel> attribute) {
        this.attribute = attribute;
    }
    
    public void setProductInfo(ProductInfoModel productInfo) {
        this.productInfo = productInfo;
    }
    
    /**
     * A single chosen option, held as a name string and a value string with no further checks.
     */
    public static class AttributeModel implements Serializable
    {
        @SerializedName("attribute_name")
        private String attributeName;
        
        @SerializedName("attribute_value")
        private String attributeValue;
        
        public String getAttributeName() {
            return attributeName;
        }
        
        public String getAttributeValue() {
            return attributeValue;
        }
        
        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }
        
        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }
    
    /**
     * Product details for the line. The price arrives both as formatted text and as a USD value,
     * and both are kept as strings.
     */
    public static class ProductInfoModel implements Serializable
    {
        @SerializedName("final_price_format")
        private String finalPriceFormat;
        
        @SerializedName("final_price_usd")
        private String finalPriceUsd;
        
        @SerializedName("orders_id")
        private String ordersId;
        
        @SerializedName("poa")
        private String poa;
        
        @SerializedName("products_id")
        private String productsId;
        
        @SerializedName("products_model")
        private String productsModel;
        
        @SerializedName("products_name")
        private String productsName;
        
        /**
         * A string, so a caller that needs a count must parse it and handle null or non-numeric
         * text; this class never checks it.
         */
        @SerializedName("products_quantity")
        private String productsQuantity;
        
        @SerializedName("small_image")
        private String smallImage;
        
        /**
         * Height and width are strings as well. To size an image, for example width "300" and
         * height "400", the caller parses both and computes the 400/300 ratio itself.
         */
        @SerializedName("small_image_height")
        private String smallImageHeight;
        
        @SerializedName("small_image_width")
        private String smallImageWidth;
        
        public String getFinalPriceFormat() {
            return finalPriceFormat;
        }
        
        public String getFinalPriceUsd() {
            return finalPriceUsd;
        }
        
        public String getOrdersId() {
            return ordersId;
        }
        
        public String getPoa() {
            return poa;
        }
        
        public String getProductsId() {
            return productsId;
        }
        
        public String getProductsModel() {
            return productsModel;
        }
        
        public String getProductsName() {
            return productsName;
        }
        
        public String getProductsQuantity() {
            return productsQuantity;
        }
        
        public String getSmallImage() {
            return smallImage;
        }
        
        public String getSmallImageHeight() {
            return smallImageHeight;
        }
        
        public String getSmallImageWidth() {
            return smallImageWidth;
        }
        
        public void setFinalPriceFormat(String finalPriceFormat) {
            this.finalPriceFormat = finalPriceFormat;
        }
        
        public void setFinalPriceUsd(String finalPriceUsd) {
            this.finalPriceUsd = finalPriceUsd;
        }
        
        public void setOrdersId(String ordersId) {
            this.ordersId = ordersId;
        }
        
        public void setPoa(String poa) {
            this.poa = poa;
        }
        
        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }
        
        public void setProductsModel(String productsModel) {
            this.productsModel = productsModel;
        }
        
        public void setProductsName(String productsName) {
            this.productsName = productsName;
        }
        
        public void setProductsQuantity(String productsQuantity) {
            this.productsQuantity = productsQuantity;
        }
        
        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }
        
        public void setSmallImageHeight(String smallImageHeight) {
            this.smallImageHeight = smallImageHeight;
        }
        
        public void setSmallImageWidth(String smallImageWidth) {
            this.smallImageWidth = smallImageWidth;
        }
    }
}
