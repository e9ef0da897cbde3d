/*
 * Gson-mapped delivery info: a list of titled entries, each with an image URL and size, plus an
 * array of strings, all kept in public fields with no accessors on the outer class.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliveryRelatedMode implements Serializable {


    @SerializedName("cash_delivery_title")
    public List<CashDeliveryTitle> cashDeliveryTitles;
    @SerializedName("free_shopping_info")
    public String[] freeShoppingInfos;

    public static class CashDeliveryTitle implements Serializable {

        /**
         * Unlike CashOnDeliveryDescMode, the image size here is kept as strings, so parse it
         * before any arithmetic.
         */
        @SerializedName("image_height")
        private String imageHeight;
        @SerializedName("image_width")
        private String imageWidth;
        @SerializedName("images_url")
        private String imagesUrl;
        /**
         * title and type are unannotated and mapped by their own names.
         */
        private String title;
        private int type;

        public String getImageHeight() {
            return imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setImagesUrl(String imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
