/*
 * Read-only pair of strings; with no setters and no constructor, both stay null unless something
 * fills the fields directly.
 */
package com.zenvitor.app.module.order.model;

import java.io.Serializable;

/**
 * One labelled line of an order's details: a name and its value.
 */
public class OrderDetailFormat implements Serializable {
    private String name;
    private String info;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
