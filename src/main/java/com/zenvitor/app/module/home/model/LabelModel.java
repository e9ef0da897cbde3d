/*
 * Gson model with a single field; it has a getter only, so the value comes from deserialization
 * and is null when the key is missing.
 */
package com.zenvitor.app.module.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a product's "label" list; TagLayout shows its special name as a tag.
 */
public class LabelModel implements Serializable {

    @SerializedName("special_name")
    private String specialName;

    public String getSpecialName() {
        return specialName;
    }
}
