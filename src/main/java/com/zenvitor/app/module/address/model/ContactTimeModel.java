/*
 * A plain serializable pair of strings with getters and setters. Nothing is checked, so either
 * value may be null.
 */
package com.zenvitor.app.module.address.model;

import java.io.Serializable;

/**
 * One contact-time choice: the id sent as entry_contact_time and the text shown for it.
 */
public class ContactTimeModel implements Serializable {
    private String id;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
