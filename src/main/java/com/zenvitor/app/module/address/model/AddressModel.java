/*
 * Holds one saved address as exchanged with the server, mapped by Gson through each field's
 * SerializedName key, and is Serializable so the whole object can be passed along. Besides plain
 * accessors it offers two derived reads: a comma-joined address line limited to a number of parts,
 * and a flag that switches the map off only for the value 1. Fields keep the raw JSON values, so
 * object fields are null and int fields are 0 when a key is absent.
 */
package com.zenvitor.app.module.address.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;

import java.io.Serializable;

public class AddressModel implements Serializable {

    /**
     * Most Java names mirror their keys, but some differ, e.g. alternative_phone_number fills
     * alternativePhone and postcode_type fills postCodeType; a field can be renamed only while its
     * annotation keeps the key.
     */
    @SerializedName("address_book_id")
    private String addressBookId;

    @SerializedName("alternative_phone_number")
    private String alternativePhone;

    @SerializedName("block_type")
    private String blockType;

    @SerializedName("city_type")
    private String cityType;

    @SerializedName("countries_iso_code_2")
    private String countriesIsoCode2;

    /**
     * The only country value getFormatAddress uses; the ISO code and phone code fields are not
     * part of that line.
     */
    @SerializedName("countries_name")
    private String countriesName;

    @SerializedName("countries_phone_code")
    private String countriesPhoneCode;

    @SerializedName("customers_id")
    private String customersId;

    /**
     * Read from the key default, which is a Java keyword and cannot name a field; stays 0 when the
     * key is absent.
     */
    @SerializedName("default")
    private int defaultX;

    @SerializedName("entry_blocks")
    private String entryBlocks;

    @SerializedName("entry_blocks_id")
    private String entryBlocksId;

    /**
     * getFormatAddress shows this city text; entryCityId is kept alongside it but is not used
     * there.
     */
    @SerializedName("entry_city")
    private String entryCity;

    @SerializedName("entry_city_id")
    private String entryCityId;

    /**
     * Typed Object so Gson accepts whatever JSON type arrives here, such as a string, number, map
     * or list; readers must check the runtime type.
     */
    @SerializedName("entry_company")
    private Object entryCompany;

    /**
     * This key and entry_contact_time_value arrive as two separate strings, and nothing in this
     * class keeps them in step.
     */
    @SerializedName("entry_contact_time")
    private String entryContactTime;

    @SerializedName("entry_contact_time_value")
    private String entryContactTimeValue;

    /**
     * The country is stored both as a code and as an id, and the phone country is stored again
     * separately below; no code here links these values.
     */
    @SerializedName("entry_country_code")
    private String entryCountryCode;

    @SerializedName("entry_country_id")
    private String entryCountryId;

    @SerializedName("entry_firstname")
    private String entryFirstname;

    @SerializedName("entry_gender")
    private String entryGender;

    @SerializedName("entry_landmark")
    private String entryLandmark;

    @SerializedName("entry_lastname")
    private String entryLastname;

    @SerializedName("entry_phone")
    private String entryPhone;

    @SerializedName("entry_phone_code")
    private String entryPhoneCode;

    @SerializedName("entry_phone_country_code")
    private String entryPhoneCountryCode;

    @SerializedName("entry_phone_country_id")
    private String entryPhoneCountryId;

    @SerializedName("entry_postcode")
    private String entryPostcode;

    @SerializedName("entry_state")
    private String entryState;

    @SerializedName("entry_street_address")
    private String entryStreetAddress;

    /**
     * This second street line is never included by getFormatAddress.
     */
    @SerializedName("entry_street_address2")
    private String entryStreetAddress2;

    /**
     * Typed Object for the same reason as entryCompany; if the model is Java-serialized, the value
     * held here must itself be Serializable or writing fails.
     */
    @SerializedName("entry_suburb")
    private Object entrySuburb;

    @SerializedName("entry_zone_id")
    private String entryZoneId;

    @SerializedName("fullname")
    private String fullname;

    /**
     * Has no annotation, so Gson uses the key isIdentical; when the key is absent the value is 0.
     */
    private int isIdentical;

    /**
     * The coordinates are kept as one raw string, and nothing in this class parses it.
     */
    @SerializedName("latlng")
    private String latlng;

    @SerializedName("postcode_type")
    private String postCodeType;

    /**
     * Kept apart from entryState; getFormatAddress uses entryState, not this code.
     */
    @SerializedName("state_code")
    private String stateCode;

    /**
     * The initializer takes effect under Gson because the class has a no-argument constructor, so
     * a missing key leaves 0 and isDisableGoogleMap returns false.
     */
    @SerializedName("disable_google_map")
    private int disableGoogleMap = 0;

    public String getAddressBookId() {
        return addressBookId;
    }

    public String getAlternativePhone() {
        return alternativePhone;
    }

    public String getBlockType() {
        return blockType;
    }

    public String getCityType() {
        return cityType;
    }

    public String getCountriesIsoCode2() {
        return countriesIsoCode2;
    }

    public String getCountriesName() {
        return countriesName;
    }

    public String getCountriesPhoneCode() {
        return countriesPhoneCode;
    }

    public String getCustomersId() {
        return customersId;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public String getEntryBlocks() {
        return entryBlocks;
    }

    public String getEntryBlocksId() {
        return entryBlocksId;
    }

    public String getEntryCity() {
        return entryCity;
    }

    public String getEntryCityId() {
        return entryCityId;
    }

    /**
     * The runtime type depends on the JSON, as noted on the field.
     */
    public Object getEntryCompany() {
        return entryCompany;
    }

    public String getEntryContactTime() {
        return entryContactTime;
    }

    public String getEntryContactTimeValue() {
        return entryContactTimeValue;
    }

    public String getEntryCountryCode() {
        return entryCountryCode;
    }

    public String getEntryCountryId() {
        return entryCountryId;
    }

    public String getEntryFirstname() {
        return entryFirstname;
    }

    public String getEntryGender() {
        return entryGender;
    }

    public String getEntryLandmark() {
        return entryLandmark;
    }

    public String getEntryLastname() {
        return entryLastname;
    }

    public String getEntryPhone() {
        return entryPhone;
    }

    public String getEntryPhoneCode() {
        return entryPhoneCode;
    }

    public String getEntryPhoneCountryCode() {
        return entryPhoneCountryCode;
    }

    public String getEntryPhoneCountryId() {
        return entryPhoneCountryId;
    }

    public String getEntryPostcode() {
        return entryPostcode;
    }

    public String getEntryState() {
        return entryState;
    }

    public String getEntryStreetAddress() {
        return entryStreetAddress;
    }

    public String getEntryStreetAddress2() {
        return entryStreetAddress2;
    }

    public Object getEntrySuburb() {
        return entrySuburb;
    }

    public String getEntryZoneId() {
        return entryZoneId;
    }

    /**
     * Builds the line back to front: the country goes in first, then state, city and street are
     * each prepended with a comma. The text therefore reads street, city, state, country, but max
     * counts parts from the country end, and only non-empty parts count. Example: with all four
     * set and max 2 the result is "State, Country"; with state empty and max 2 it is "City,
     * Country"; with max 0 or less it is "".
     */
    public String getFormatAddress(int max) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        if (StringUtils.isNotEmpty(getCountriesName()) && max > count) {
            sb.insert(0, getCountriesName());
            count++;
        }
        if (StringUtils.isNotEmpty(getEntryState()) && max > count) {
            sb.insert(0, ", ").insert(0, getEntryState());
            count++;
        }
        if (StringUtils.isNotEmpty(getEntryCity()) && max > count) {
            sb.insert(0, ", ").insert(0, getEntryCity());
            count++;
        }
        if (StringUtils.isNotEmpty(getEntryStreetAddress()) && max > count) {
            sb.insert(0, ", ").insert(0, getEntryStreetAddress());
            count++;
        }
        if (sb.length() > 0) {
            return sb.toString();
        }
        return "";
    }

    public String getFullname() {
        return fullname;
    }

    public int getIsIdentical() {
        return isIdentical;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getPostCodeType() {
        return postCodeType;
    }

    public String getStateCode() {
        return stateCode;
    }

    /**
     * Returns true only for exactly 1; 0, 2 or a negative value all give false.
     */
    public boolean isDisableGoogleMap() {
        return disableGoogleMap == 1;
    }

    public void setAddressBookId(String addressBookId) {
        this.addressBookId = addressBookId;
    }

    public void setAlternativePhone(String alternativePhone) {
        this.alternativePhone = alternativePhone;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public void setCountriesIsoCode2(String countriesIsoCode2) {
        this.countriesIsoCode2 = countriesIsoCode2;
    }

    public void setCountriesName(String countriesName) {
        this.countriesName = countriesName;
    }

    public void setCountriesPhoneCode(String countriesPhoneCode) {
        this.countriesPhoneCode = countriesPhoneCode;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    /**
     * Any value other than 1 makes isDisableGoogleMap return false.
     */
    public void setDisableGoogleMap(int disableGoogleMap) {
        this.disableGoogleMap = disableGoogleMap;
    }

    public void setEntryBlocks(String entryBlocks) {
        this.entryBlocks = entryBlocks;
    }

    public void setEntryBlocksId(String entryBlocksId) {
        this.entryBlocksId = entryBlocksId;
    }

    public void setEntryCity(String entryCity) {
        this.entryCity = entryCity;
    }

    public void setEntryCityId(String entryCityId) {
        this.entryCityId = entryCityId;
    }

    /**
     * Accepts any object, but the value must be Serializable if this model is Java-serialized.
     */
    public void setEntryCompany(Object entryCompany) {
        this.entryCompany = entryCompany;
    }

    public void setEntryContactTime(String entryContactTime) {
        this.entryContactTime = entryContactTime;
    }

    public void setEntryContactTimeValue(String entryContactTimeValue) {
        this.entryContactTimeValue = entryContactTimeValue;
    }

    public void setEntryCountryCode(String entryCountryCode) {
        this.entryCountryCode = entryCountryCode;
    }

    public void setEntryCountryId(String entryCountryId) {
        this.entryCountryId = entryCountryId;
    }

    public void setEntryFirstname(String entryFirstname) {
        this.entryFirstname = entryFirstname;
    }

    public void setEntryGender(String entryGender) {
        this.entryGender = entryGender;
    }

    public void setEntryLandmark(String entryLandmark) {
        this.entryLandmark = entryLandmark;
    }

    public void setEntryLastname(String entryLastname) {
        this.entryLastname = entryLastname;
    }

    public void setEntryPhone(String entryPhone) {
        this.entryPhone = entryPhone;
    }

    public void setEntryPhoneCode(String entryPhoneCode) {
        this.entryPhoneCode = entryPhoneCode;
    }

    public void setEntryPhoneCountryCode(String entryPhoneCountryCode) {
        this.entryPhoneCountryCode = entryPhoneCountryCode;
    }

    public void setEntryPhoneCountryId(String entryPhoneCountryId) {
        this.entryPhoneCountryId = entryPhoneCountryId;
    }

    public void setEntryPostcode(String entryPostcode) {
        this.entryPostcode = entryPostcode;
    }

    public void setEntryState(String entryState) {
        this.entryState = entryState;
    }

    public void setEntryStreetAddress(String entryStreetAddress) {
        this.entryStreetAddress = entryStreetAddress;
    }

    public void setEntryStreetAddress2(String entryStreetAddress2) {
        this.entryStreetAddress2 = entryStreetAddress2;
    }

    public void setEntrySuburb(Object entrySuburb) {
        this.entrySuburb = entrySuburb;
    }

    public void setEntryZoneId(String entryZoneId) {
        this.entryZoneId = entryZoneId;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setIsIdentical(int isIdentical) {
        this.isIdentical = isIdentical;
    }

    /**
     * The value is stored as given, with no format check.
     */
    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public void setPostCodeType(String postCodeType) {
        this.postCodeType = postCodeType;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
