/*
 * Carries a full-screen ad record whose fields map from JSON through Gson @SerializedName keys,
 * while link and to are matched by their own field names. The image accessors read and write
 * bannersImage, and the times are kept as raw strings. toJson turns the record back into JSON
 * through the shared GsonHelper instance.
 */
package com.zenvitor.app.module.home.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.GsonHelper;

import java.io.Serializable;

/**
 * 全屏广告数据模型
 */
public class FullscreenAdModel implements Serializable {

    @SerializedName("banners_image")
    public String bannersImage;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("server_time")
    public String serverTime;
    @SerializedName("banners_id")
    public String bannersId;
    public String link;
    public String to;


    /**
     * This is an alias for bannersImage; there is no separate image URL field.
     */
    public String getImageUrl() {
        return bannersImage;
    }

    public void setImageUrl(String imageUrl) {
        this.bannersImage = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Start and end times are returned as the strings received; no date parsing happens in this
     * class.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "FullscreenAdModel{" +
                "bannersImage='" + bannersImage + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", bannersId='" + bannersId + '\'' +
                ", link='" + link + '\'' +
                ", to='" + to + '\'' +
                '}';
    }

    public String toJson() {
        return GsonHelper.getInstance().toJson(this);
    }
}
