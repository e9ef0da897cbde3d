/*
 * Gson model for a city list grouped by first letter, shaped like BlockModel. CityInfoModel
 * implements Area, using citys_id as the id and name as the name. It reports a further level only
 * for the block types "2" and "3".
 */
package com.zenvitor.app.module.address.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;
import com.library.areaselectview.model.Area;

import java.io.Serializable;
import java.util.List;

public class CityModel implements Serializable {

    @SerializedName("cities")
    private List<CitiesModel> cities;

    public List<CitiesModel> getCities() {
        return cities;
    }

    public void setCities(List<CitiesModel> cities) {
        this.cities = cities;
    }

    public static class CitiesModel implements Serializable {

        @SerializedName("first_letter")
        private String firstLetter;

        @SerializedName("list")
        private List<CityInfoModel> list;

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public List<CityInfoModel> getList() {
            return list;
        }

        public void setList(List<CityInfoModel> list) {
            this.list = list;
        }

    }

    /**
     * Carries block_type and postcode_type from the server alongside the Area fields; only
     * blockType changes behaviour here.
     */
    public static class CityInfoModel implements Serializable, Area {

        @SerializedName("block_type")
        private String blockType;

        @SerializedName("citys_id")
        private String citysId;

        @SerializedName("name")
        private String name;

        @SerializedName("postcode_type")
        private String postcodeType;

        public String getBlockType() {
            return blockType;
        }

        public String getCitysId() {
            return citysId;
        }

        @Override
        public String getId() {
            return citysId;
        }

        @Override
        public String getName() {
            return name;
        }

        public String getPostcodeType() {
            return postcodeType;
        }

        @Override
        public boolean haveNextLevel() {
            // Uses an exact string match: "2" or "3" gives true, while null, empty, "1" or " 2"
            // gives false.
            return StringUtils.isNotEmpty(blockType) && (blockType.equals("2") || blockType.equals("3"));
        }

        public void setBlockType(String blockType) {
            this.blockType = blockType;
        }

        public void setCitysId(String citysId) {
            this.citysId = citysId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPostcodeType(String postcodeType) {
            this.postcodeType = postcodeType;
        }
    }
}
