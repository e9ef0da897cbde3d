/*
 * Describes one category tab as Gson deserializes it, with every key named explicitly through
 * @SerializedName, so renaming a field leaves its JSON key unchanged. The flags has_child and
 * is_hot arrive as ints, and only hasChild gets a boolean helper.
 */
package com.zenvitor.app.module.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TabCategoryModel implements Serializable {

    @SerializedName("text")
    private String text;
    @SerializedName("has_child")
    private int hasChild;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("is_hot")
    private int isHot;
    @SerializedName("href")
    private String href;
    @SerializedName("image")
    private String image;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHasChild() {
        return hasChild;
    }

    /**
     * True only for exactly 1; 0, a missing key (which Gson leaves as 0) and any other number such
     * as 2 all give false.
     */
    public boolean isHasChild() {
        return hasChild == 1;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the raw int; callers decide which values count as hot.
     */
    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
