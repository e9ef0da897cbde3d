/*
 * Holds two category lists from one response, sub-categories and same-level categories; Gson is
 * the only filler, since there are no setters or constructor arguments.
 */
package com.zenvitor.app.module.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategorySameModel implements Serializable {

    @SerializedName("sub_categories")
    private List<CategoryModel> subCategories;
    @SerializedName("same_categories")
    private List<CategoryModel> sameCategories;

    public List<CategoryModel> getSameCategories() {
        return sameCategories;
    }

    public List<CategoryModel> getSubCategories() {
        return subCategories;
    }
}
