/*
 * Holds banner data for Gson mapping: the @SerializedName annotations bind snake_case JSON keys to
 * private fields, which are reached through getters and setters, and the class has no parsing code
 * of its own. A banner can carry a list of rows of further CommonBanner objects, which gives a
 * nested grid.
 */
package com.zenvitor.app.module.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 应用主页Banner数据模型
 */
public class CommonBanner implements Serializable {

    @SerializedName("banners_id")
    private String bannersId;
    @SerializedName("banners_image")
    private String bannersImage;
    @SerializedName("banners_url")
    private String bannersUrl;
    /**
     * Height and width are ints, so an absent key leaves 0.
     */
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;
    @SerializedName("img_title")
    private String imgTitle;

    /**
     * This field has no annotation, so Gson matches the key "commonBannerList" by field name,
     * while the accessors use the shorter names getCommonBanner and setCommonBanner.
     */
    private List<List<CommonBanner>> commonBannerList;

    public String getBannersId() {
        return bannersId;
    }

    public void setBannersId(String bannersId) {
        this.bannersId = bannersId;
    }

    public String getBannersImage() {
        return bannersImage;
    }

    public void setBannersImage(String bannersImage) {
        this.bannersImage = bannersImage;
    }

    public String getBannersUrl() {
        return bannersUrl;
    }

    public void setBannersUrl(String bannersUrl) {
        this.bannersUrl = bannersUrl;
    }

    public List<List<CommonBanner>> getCommonBanner() {
        return commonBannerList;
    }

    public void setCommonBanner(List<List<CommonBanner>> commonBanner) {
        this.commonBannerList = commonBanner;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }
}
