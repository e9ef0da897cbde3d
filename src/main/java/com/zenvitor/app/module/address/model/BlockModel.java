/*
 * Gson model for a street list. streets holds groups keyed by a first letter, and each group
 * carries its BlockInfoModel entries. BlockInfoModel implements the area-select view's Area type:
 * it exposes blocksId as the id and the street_name value as the name, and it always answers false
 * to haveNextLevel.
 */
package com.zenvitor.app.module.address.model;

import com.google.gson.annotations.SerializedName;
import com.library.areaselectview.model.Area;

import java.io.Serializable;
import java.util.List;

public class BlockModel implements Serializable {

    @SerializedName("streets")
    private List<BlocksModel> streets;

    public List<BlocksModel> getStreets() {
        return streets;
    }

    public void setStreets(List<BlocksModel> streets) {
        this.streets = streets;
    }

    /**
     * One letter group; first_letter and list come straight from the JSON, so either may be null.
     */
    public static class BlocksModel implements Serializable {

        @SerializedName("first_letter")
        private String firstLetter;

        @SerializedName("list")
        private List<BlockInfoModel> list;

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public List<BlockInfoModel> getList() {
            return list;
        }

        public void setList(List<BlockInfoModel> list) {
            this.list = list;
        }

    }

    public static class BlockInfoModel implements Serializable, Area {

        @SerializedName("blocks_id")
        private String blocksId;

        @SerializedName("citys_id")
        private String citysId;

        @SerializedName("countries_id")
        private String countriesId;

        /**
         * Read from street_name even though the Java name says block; getBlockName and getName
         * both return this value.
         */
        @SerializedName("street_name")
        private String blockName;

        @SerializedName("zones_id")
        private String zonesId;

        public String getBlockName() {
            return blockName;
        }

        public String getBlocksId() {
            return blocksId;
        }

        public String getCitysId() {
            return citysId;
        }

        public String getCountriesId() {
            return countriesId;
        }

        /**
         * The Area id given to the picker; it is the same value as getBlocksId.
         */
        @Override
        public String getId() {
            return blocksId;
        }

        @Override
        public String getName() {
            return blockName;
        }

        public String getZonesId() {
            return zonesId;
        }

        public void setBlockName(String blockName) {
            this.blockName = blockName;
        }

        public void setBlocksId(String blocksId) {
            this.blocksId = blocksId;
        }

        public void setCitysId(String citysId) {
            this.citysId = citysId;
        }

        public void setCountriesId(String countriesId) {
            this.countriesId = countriesId;
        }

        public void setZonesId(String zonesId) {
            this.zonesId = zonesId;
        }

        /**
         * Always false, unlike CityInfoModel, whose answer depends on its block type.
         */
        @Override
        public boolean haveNextLevel() {
            return false;
        }
    }
}
