/*
 * Holds one account profile as Gson maps it from JSON: each field takes the value under the
 * snake_case key in its SerializedName, and the getters and setters only read and write that
 * field. Keys missing from the JSON leave strings null and the int fields 0, so callers cannot
 * tell an absent birthday, default address or verification value from a sent 0. The class is
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field changes
 * the computed one, and instances written with the old shape will not read back.
 */
package com.zenvitor.app.module.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountModel implements Serializable {

    @SerializedName(value = "avatar")
    private String avatar;

    /**
     * Read as a JSON number into an int, so a fractional or out-of-range value makes Gson fail the
     * whole parse, not just this field. UserInfoModel keeps its birthday as a long instead.
     */
    @SerializedName(value = "birthday")
    private int birthday;

    @SerializedName(value = "countries")
    private String countries;

    @SerializedName(value = "countries_name")
    private String countriesName;

    @SerializedName(value = "customers_firstname")
    private String customersFirstname;

    @SerializedName(value = "customers_lastname")
    private String customersLastname;

    @SerializedName(value = "default_address_id")
    private int defaultAddressId;

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "gender")
    private String gender;

    /**
     * Kept as an int, so the JSON value must be numeric; a JSON boolean under this key fails the
     * parse.
     */
    @SerializedName(value = "mail_verified")
    private int mailVerified;

    @SerializedName(value = "nickname")
    private String nickname;

    @SerializedName(value = "telephone")
    private String telephone;

    public String getAvatar() {
        return avatar;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getCountries() {
        return countries;
    }

    public String getCountriesName() {
        return countriesName;
    }

    public String getCustomersFirstname() {
        return customersFirstname;
    }

    public String getCustomersLastname() {
        return customersLastname;
    }

    public int getDefaultAddressId() {
        return defaultAddressId;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public int getMailVerified() {
        return mailVerified;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public void setCountriesName(String countriesName) {
        this.countriesName = countriesName;
    }

    public void setCustomersFirstname(String customersFirstname) {
        this.customersFirstname = customersFirstname;
    }

    public void setCustomersLastname(String customersLastname) {
        this.customersLastname = customersLastname;
    }

    public void setDefaultAddressId(int defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMailVerified(int mailVerified) {
        this.mailVerified = mailVerified;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
