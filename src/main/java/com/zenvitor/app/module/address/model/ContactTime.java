/*
 * Wraps one contact time text and marks it with AccountMarker; getText returns the constructor's
 * string unchanged.
 */
package com.zenvitor.app.module.address.model;

import com.zenvitor.app.module.account.model.AccountMarker;

import java.io.Serializable;

public class ContactTime implements AccountMarker, Serializable {
    private String contactTimeStr;

    public ContactTime(String contactTimeStr) {
        this.contactTimeStr = contactTimeStr;
    }

    public String getText() {
        return contactTimeStr;
    }


}
