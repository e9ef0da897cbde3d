/*
 * Describes one sort option: its label, a sort name and type, a numeric value, and whether it is
 * the current choice. It can come from Gson or from the constructor.
 */
package com.zenvitor.app.module.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterSortModel implements Serializable {

    @SerializedName("text")
    private String text;
    @SerializedName("sort_name")
    private String sortName;
    @SerializedName("sort_type")
    private int sortType;
    @SerializedName("value")
    private int value;
    /**
     * Not annotated, so Gson matches it only by the name selected. Otherwise it starts false until
     * setSelected changes it.
     */
    private boolean selected;

    /**
     * Lets code build sort options without JSON; selected starts false.
     */
    public FilterSortModel(String text, int value, int sortType, String sortName) {
        this.text = text;
        this.value = value;
        this.sortType = sortType;
        this.sortName = sortName;
    }

    public String getSortName() {
        return sortName;
    }

    public int getSortType() {
        return sortType;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
