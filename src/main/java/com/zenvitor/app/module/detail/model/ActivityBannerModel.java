/*
 * Gson-mapped holder for a banner flag, an image string and its integer height and width. It is
 * Serializable because ProductDetailModel keeps one in a field, and Java serialization of that
 * object needs every non-transient field value to be serializable too.
 */
package com.zenvitor.app.module.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityBannerModel implements Serializable {

    /**
     * The key matches the one ProductDetailModel uses to hold this whole object, but here it is
     * read as a boolean that stays false when absent.
     */
    @SerializedName("activity_banner")
    private boolean activityBanner;
    @SerializedName("activity_banner_image")
    private String activityBannerImage;
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;

    public boolean isActivityBanner() {
        return activityBanner;
    }

    public void setActivityBanner(boolean activityBanner) {
        this.activityBanner = activityBanner;
    }

    public String getActivityBannerImage() {
        return activityBannerImage;
    }

    public void setActivityBannerImage(String activityBannerImage) {
        this.activityBannerImage = activityBannerImage;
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
}
