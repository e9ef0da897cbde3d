/*
 * Holds a user record parsed by Gson, combining profile fields with a token, customer ids,
 * vipLevel, error_type and msg, plus a nested NotifySettingsModel. Most fields are public and also
 * have accessors, so code may write a field directly instead of through its setter, which only
 * assigns anyway. Setters return this for chaining, except setCountriesId and setNotifySettings,
 * which return void and end a chain. customerIdEncrypt, customersId, errorType and msg have no
 * accessors and can be read only through the fields.
 */
package com.zenvitor.app.module.account.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.framework.util.StringUtils;

import java.io.Serializable;

/**
 * 用户信息。
 */

public class UserInfoModel implements Serializable {

    /**
     * Fields without SerializedName, like this one, match JSON keys spelled exactly as the field
     * under Gson's default naming. So mailVerified and vipLevel expect camelCase keys unless the
     * Gson instance sets a naming policy.
     */
    public String avatar;
    /**
     * A long here, where AccountModel uses an int, so larger numeric values fit without failing
     * the parse.
     */
    public long birthday;
    public String countries;

    @SerializedName(value = "countries_id")
    public String countriesId;

    @SerializedName(value = "countries_name")
    public String countriesName;

    @SerializedName(value = "customer_id_encrypt")
    public String customerIdEncrypt;

    @SerializedName(value = "customers_id")
    public String customersId;

    @SerializedName(value = "default_address_id")
    public int defaultAddressId;

    public String email;

    @SerializedName(value = "error_type")
    public String errorType;

    public String gender;

    public int mailVerified;

    @SerializedName(value = "msg")
    public String msg;

    public String nickname;

    /**
     * The only private field. It is null when notify_settings is absent, and no default
     * NotifySettingsModel is created, so callers of getNotifySettings must check for null.
     */
    @SerializedName(value = "notify_settings")
    private NotifySettingsModel notifySettings;

    public String telephone;

    public String token;

    public String vipLevel;

    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCountries() {
        return countries;
    }

    public String getCountriesId() {
        return countriesId;
    }

    public String getCountriesName() {
        return countriesName;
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

    public NotifySettingsModel getNotifySettings() {
        return notifySettings;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return this.token;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public UserInfoModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public UserInfoModel setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public UserInfoModel setCountries(String countries) {
        this.countries = countries;
        return this;
    }

    public void setCountriesId(String countriesId) {
        this.countriesId = countriesId;
    }

    public UserInfoModel setCountriesName(String countriesName) {
        this.countriesName = countriesName;
        return this;
    }

    public UserInfoModel setDefaultAddressId(int defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
        return this;
    }

    public UserInfoModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public UserInfoModel setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public UserInfoModel setMailVerified(int mailVerified) {
        this.mailVerified = mailVerified;
        return this;
    }

    public UserInfoModel setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public void setNotifySettings(NotifySettingsModel notifySettingsModel) {
        this.notifySettings = notifySettingsModel;
    }

    public UserInfoModel setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public UserInfoModel setToken(String token) {
        this.token = token;
        return this;
    }

    public UserInfoModel setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    /**
     * The getters substitute "1" for any value StringUtils.isEmpty treats as empty, while the
     * setters store the raw value. So setOrder with such a value still reads back as "1", while
     * "0" reads back as "0".
     */
    public static class NotifySettingsModel implements Serializable {
        @SerializedName("promotion")
        private String promotion;

        @SerializedName("order")
        private String order;

        /**
         * Only the empty case is replaced; any other text, including values other than "0" or "1",
         * is returned unchanged.
         */
        public String getOrder() {
            if (StringUtils.isEmpty(this.order)) {
                return "1";
            }

            return this.order;
        }

        public String getPromotion() {
            if (StringUtils.isEmpty(this.promotion)) {
                return "1";
            }

            return this.promotion;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }
    }
}
