/*
 * Pairs a filter id with a list of filter value ids; both fields are public and named in snake
 * case.
 */
package com.zenvitor.app.module.category.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PostFilter implements Serializable {

    public String filter_id;
    public ArrayList<String> filter_value_id;
}
