/*
 * Holds a parcel-tracking response that Gson fills from JSON, using the SerializedName keys in
 * place of the Java field names. The top level pairs a list of products with one tracking block.
 * The tracking block carries the carrier, a numeric code, a message, the tracking number and URL,
 * and a list of events. Each event holds date, time, description and location strings, and
 * LogisticsDetailAdapter renders these events as its rows. Every class here implements
 * Serializable, so the whole tree can be passed in a Bundle or Intent.
 */
package com.zenvitor.app.module.logistics.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel implements Serializable {
    /**
     * Filled from the "product_info" JSON array; it stays null when the key is absent, so callers
     * must check before iterating.
     */
    @SerializedName("product_info")
    private List<ProductInfoModel> productInfo;
    /**
     * Filled from the "track_info" object; it stays null when that key is missing from the
     * response.
     */
    @SerializedName("track_info")
    private TrackInfoModel trackInfo;

    public List<ProductInfoModel> getProductInfo() {
        return productInfo;
    }

    public TrackInfoModel getTrackInfo() {
        return trackInfo;
    }

    public void setProductInfo(List<ProductInfoModel> productInfo) {
        this.productInfo = productInfo;
    }

    public void setTrackInfo(TrackInfoModel trackInfo) {
        this.trackInfo = trackInfo;
    }

    /**
     * Each product has only an id and a small image address, both kept as strings exactly as
     * received.
     */
    public static class ProductInfoModel implements Serializable {
        @SerializedName("products_id")
        private String productsId;
        @SerializedName("small_image")
        private String smallImage;

        public String getProductsId() {
            return productsId;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public void setProductsId(String productsId) {
            this.productsId = productsId;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }
    }

    /**
     * Must stay Serializable, like the other nested classes, or serializing the outer
     * LogisticsModel fails at runtime.
     */
    public static class TrackInfoModel implements Serializable {
        @SerializedName("carrier")
        private String carrier;
        /**
         * As an int, this field stays 0 when "code" is absent, so a missing code cannot be told
         * apart from a code of 0.
         */
        @SerializedName("code")
        private int code;
        @SerializedName("destination_country")
        private String destinationCountry;
        /**
         * The getter returns this list itself, not a copy, so changes made by an adapter holding
         * it are seen here too.
         */
        @SerializedName("event")
        private List<EventModel> event;
        @SerializedName("msg")
        private String msg;
        @SerializedName("track_number")
        private String trackNumber;
        @SerializedName("track_url")
        private String trackUrl;

        public String getCarrier() {
            return carrier;
        }

        public int getCode() {
            return code;
        }

        public String getDestinationCountry() {
            return destinationCountry;
        }

        public List<EventModel> getEvent() {
            return event;
        }

        public String getMsg() {
            return msg;
        }

        public String getTrackNumber() {
            return trackNumber;
        }

        public String getTrackUrl() {
            return trackUrl;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDestinationCountry(String destinationCountry) {
            this.destinationCountry = destinationCountry;
        }

        public void setEvent(List<EventModel> event) {
            this.event = event;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTrackNumber(String trackNumber) {
            this.trackNumber = trackNumber;
        }

        public void setTrackUrl(String trackUrl) {
            this.trackUrl = trackUrl;
        }

        /**
         * Date and time arrive as separate strings and are never parsed here; the adapter shows
         * them joined by a space, and location is stored but not used by that adapter.
         */
        public static class EventModel implements Serializable {
            @SerializedName("date")
            private String date;
            @SerializedName("desc")
            private String desc;
            @SerializedName("location")
            private String location;
            @SerializedName("time")
            private String time;

            public String getDate() {
                return date;
            }

            public String getDesc() {
                return desc;
            }

            public String getLocation() {
                return location;
            }

            public String getTime() {
                return time;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
