/*
 * Holds one post code entry as Gson maps it: the code string, its own id and a citys_id value, all
 * kept as Strings that stay null when a key is missing.
 */
package com.zenvitor.app.module.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostCodeModel implements Serializable {

    @SerializedName("citys_id")
    private String citysId;
    @SerializedName("code")
    private String code;
    @SerializedName("id")
    private String id;

    public String getCitysId() {
        return citysId;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public void setCitysId(String citysId) {
        this.citysId = citysId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }
}
