/*
 * Models a zone list grouped by first letter: ZoneModel holds ZonesModel groups and each group
 * holds ZoneInfoModel entries. ZoneInfoModel implements the area selector's Area interface by
 * returning zoneId as the id and zoneName as the name, and decides from cityType whether a zone
 * opens another level. Gson fills the fields from the snake_case keys in the annotations.
 */
package com.zenvitor.app.module.address.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;
import com.library.areaselectview.model.Area;

import java.io.Serializable;
import java.util.List;

public class ZoneModel implements Serializable {

    @SerializedName("zones")
    private List<ZonesModel> zones;

    public List<ZonesModel> getZones() {
        return zones;
    }

    public void setZones(List<ZonesModel> zones) {
        this.zones = zones;
    }

    /**
     * One letter group; getList returns the stored list itself, so changes made through it alter
     * the group.
     */
    public static class ZonesModel implements Serializable {
        @SerializedName("first_letter")
        private String firstLetter;
        @SerializedName("list")
        private List<ZoneInfoModel> list;

        public String getFirstLetter() {
            return firstLetter;
        }

        public List<ZoneInfoModel> getList() {
            return list;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public void setList(List<ZoneInfoModel> list) {
            this.list = list;
        }
    }

    public static class ZoneInfoModel implements Serializable, Area {

        @SerializedName("block_type")
        private String blockType;
        @SerializedName("city_type")
        private String cityType;
        @SerializedName("zone_country_id")
        private String zoneCountryId;
        @SerializedName("zone_id")
        private String zoneId;
        @SerializedName("zone_name")
        private String zoneName;

        public String getBlockType() {
            return blockType;
        }

        public String getCityType() {
            return cityType;
        }

        /**
         * getId and getZoneId return the same zoneId, as getName and getZoneName return the same
         * zoneName, so Area users and direct callers see identical data.
         */
        @Override
        public String getId() {
            return zoneId;
        }

        @Override
        public String getName() {
            return zoneName;
        }

        public String getZoneCountryId() {
            return zoneCountryId;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        // city types "2" and "3" have a further level to select
        @Override
        public boolean haveNextLevel() {
            // cityType is tested with isNotEmpty before equals, so equals runs only on a value
            // that check accepts; for example "3" gives true and "1" gives false.
            return StringUtils.isNotEmpty(cityType) && (cityType.equals("2") || cityType.equals("3"));
        }

        public void setBlockType(String blockType) {
            this.blockType = blockType;
        }

        public void setCityType(String cityType) {
            this.cityType = cityType;
        }

        public void setZoneCountryId(String zoneCountryId) {
            this.zoneCountryId = zoneCountryId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }
    }
}
