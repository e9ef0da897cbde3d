/*
 * Gson-read holder for the contact_time list; the getter returns null when the JSON has no such
 * key.
 */
package com.zenvitor.app.module.address.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressCommonModel implements Serializable {

    @SerializedName("contact_time")
    private List<ContactTimeModel> contactTimeList;

    public List<ContactTimeModel> getContactTimeList() {
        return contactTimeList;
    }
}
