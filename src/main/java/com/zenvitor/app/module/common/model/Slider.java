/*
 * Holds a Gson-mapped banner slider: a wrapper whose list key holds SliderModel entries. Each
 * entry has a banner id, image, link URL and type, all kept as strings.
 */
package com.zenvitor.app.module.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Slider implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("list")
    private List<SliderModel> sliderList;

    public List<SliderModel> getSliderList() {
        return sliderList;
    }

    public void setSliderList(List<SliderModel> sliderList) {
        this.sliderList = sliderList;
    }

    /**
     * One banner, nested static so it serializes without an outer instance; its type is a free
     * string with no checks here.
     */
    public static class SliderModel implements Serializable {
        private static final long serialVersionUID = 1L;
        @SerializedName("banners_id")
        private String bannersId;
        @SerializedName("banners_image")
        private String bannersImage;
        @SerializedName("banners_url")
        private String bannersUrl;
        @SerializedName("type")
        private String type;

        public String getBannersId() {
            return bannersId;
        }

        public String getBannersImage() {
            return bannersImage;
        }

        public String getBannersUrl() {
            return bannersUrl;
        }

        public String getType() {
            return type;
        }

        public void setBannersId(String bannersId) {
            this.bannersId = bannersId;
        }

        public void setBannersImage(String bannersImage) {
            this.bannersImage = bannersImage;
        }

        public void setBannersUrl(String bannersUrl) {
            this.bannersUrl = bannersUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
