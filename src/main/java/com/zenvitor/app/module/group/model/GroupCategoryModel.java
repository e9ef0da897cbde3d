/*
 * Gson-filled holder for one reply's tab list; with no setters, the list is set only by
 * deserialization.
 */
package com.zenvitor.app.module.group.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.TabCategoryModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getGroupCategories: the category tabs of the group-shopping screen.
 */
public class GroupCategoryModel implements Serializable {
    /**
     * Gson leaves this null when the reply has no category_list key.
     */
    @SerializedName("category_list")
    private List<TabCategoryModel> categoryList;

    public List<TabCategoryModel> getCategoryList() {
        return categoryList;
    }
}
