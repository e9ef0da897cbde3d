/*
 * Carries one category as Gson reads it from the server: ids, name, discount, images, link, hot
 * flags and sub-categories of the same type, so one JSON object can yield a whole tree. Gson
 * matches the fields without SerializedName, such as image, imgRes and selected, by their own
 * field names, and code can also set them. selected is public and also has accessors, so callers
 * can toggle it either way.
 */
package com.zenvitor.app.module.category.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {

    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * The Java field carries an m prefix while its accessors drop it; Gson uses the key
     * categories_new_id.
     */
    @SerializedName("categories_new_id")
    private int mCategoryNewId;
    @SerializedName("discount")
    private String discount;
    public boolean selected;
    @SerializedName("bg_img")
    private String bgImage;
    @SerializedName("href")
    private String href;
    /**
     * Kept as text; isHot reads it as a flag.
     */
    @SerializedName("is_hot")
    private String hot;
    @SerializedName("is_hot_sale")
    private boolean hotSale;
    /**
     * Recursive: each entry is itself a CategoryModel with its own sub_category list, which is
     * null when the key is absent.
     */
    @SerializedName("sub_category")
    private List<CategoryModel> subCategory;
    private String image;
    /**
     * An int set in code; Gson fills it only if the JSON has an imgRes key.
     */
    private int imgRes;
    @SerializedName("image_height")
    private int imageHeight;
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("text")
    private String text;

    public String getBgImage() {
        return bgImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryNewId() {
        return mCategoryNewId;
    }

    public String getDiscount() {
        return discount;
    }

    public String getHot() {
        return hot;
    }

    public String getHref() {
        return href;
    }

    public String getImage() {
        return image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImgRes() {
        return imgRes;
    }

    public List<CategoryModel> getSubCategory() {
        return subCategory;
    }

    public String getText() {
        return text;
    }

    /**
     * True only for the exact string "1"; null, "0", "true" and " 1" all give false.
     */
    public boolean isHot() {
        return "1".equals(hot);
    }

    public boolean isHotSale() {
        return hotSale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNewId(int categoryNewId) {
        mCategoryNewId = categoryNewId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubCategory(List<CategoryModel> subCategory) {
        this.subCategory = subCategory;
    }

    public void setText(String text) {
        this.text = text;
    }
}
