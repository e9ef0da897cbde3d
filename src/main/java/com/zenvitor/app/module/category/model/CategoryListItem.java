/*
 * Holds one row of a multi-type list: the view type the adapter reads through getItemType, a span
 * size, and a category or banner list as payload.
 */
package com.zenvitor.app.module.category.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CategoryListItem implements MultiItemEntity {
    public int itemType;
    public int spanSize;
    public CategoryModel category;
    /**
     * No constructor sets this; it is filled only by direct assignment and is null otherwise.
     */
    public List<CategoryBannerModel> banners;

    public CategoryListItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public CategoryListItem(int itemType, int spanSize, CategoryModel category) {
        this(itemType, spanSize);
        this.category = category;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
