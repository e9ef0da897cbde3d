/*
 * Holds a country list response: one default country, a list of popular countries, and all
 * countries grouped under first letters, with every entry a CountryInfoModel. CountryInfoModel
 * also implements the Country interface from com.library.areaselectview, so the same parsed
 * objects can be passed wherever that interface is expected without conversion.
 */
package com.zenvitor.app.module.account.model;

import com.google.gson.annotations.SerializedName;
import com.library.areaselectview.model.Country;

import java.io.Serializable;
import java.util.List;

public class CountryModel implements Serializable {

    /**
     * The JSON key is spelled deafult_country, and SerializedName must match the incoming key
     * exactly, so respelling the annotation alone would leave this field null.
     */
    @SerializedName(value = "deafult_country")
    private CountryInfoModel deafultCountry;

    @SerializedName(value = "popular_country")
    private List<CountryInfoModel> popularCountry;

    /**
     * Each group carries its first_letter and the entries under it, in the same order as the JSON
     * arrays list them.
     */
    @SerializedName(value = "countries")
    private List<CountriesModel> countries;

    public CountryInfoModel getDeafultCountry() {
        return deafultCountry;
    }

    public List<CountryInfoModel> getPopularCountry() {
        return popularCountry;
    }

    public List<CountriesModel> getCountries() {
        return countries;
    }

    public void setCountries(List<CountriesModel> countries) {
        this.countries = countries;
    }

    public void setDeafultCountry(CountryInfoModel deafultCountry) {
        this.deafultCountry = deafultCountry;
    }

    public void setPopularCountry(List<CountryInfoModel> popularCountry) {
        this.popularCountry = popularCountry;
    }

    /**
     * The Country methods are answered from the same fields as the plain getters, so getId,
     * getName and getAbbr change whenever the matching setters do.
     */
    public static class CountryInfoModel implements Country, Serializable {
        @SerializedName(value = "countries_id")
        private String countriesId;

        @SerializedName(value = "countries_iso_code_2")
        private String countriesIsoCode2;

        @SerializedName(value = "countries_name")
        private String countriesName;

        @SerializedName(value = "countries_phone_code")
        private String countriesPhoneCode;

        /**
         * Answers the Country abbreviation with the two-letter ISO code field, the same value
         * getCountriesIsoCode2 returns.
         */
        @Override
        public String getAbbr() {
            return this.countriesIsoCode2;
        }

        public String getCountriesId() {
            return countriesId;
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

        @Override
        public String getId() {
            return this.countriesId;
        }

        @Override
        public String getName() {
            return this.countriesName;
        }

        /**
         * Returns the same field as getCountriesPhoneCode; the two differ only in name.
         */
        public String getPhoneCode() {
            return countriesPhoneCode;
        }

        /**
         * Always true whatever the country, so the Country interface reports every entry as having
         * a level below it.
         */
        @Override
        public boolean haveNextLevel() {
            return true;
        }

        /**
         * Always false, so no entry is reported as a major country, even one that appears in the
         * popular list.
         */
        @Override
        public boolean isMajorCountry() {
            return false;
        }

        public void setCountriesId(String countriesId) {
            this.countriesId = countriesId;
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
    }

    /**
     * Groups entries under one first letter; both fields stay null when the group's keys are
     * missing.
     */
    public static class CountriesModel implements Serializable {
        @SerializedName(value = "list")
        private List<CountryInfoModel> list;

        @SerializedName(value = "first_letter")
        private String firstLetter;

        public List<CountryInfoModel> getList() {
            return list;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setList(List<CountryInfoModel> list) {
            this.list = list;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
