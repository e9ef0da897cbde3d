/*
 * A row for a multi-type list adapter that pairs a view type with one grouping list model;
 * getItemType returns the type given to the constructor.
 */
package com.zenvitor.app.module.detail.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProductGroupingItem implements MultiItemEntity {
    public int itemType;
    public ProductGroupingModel.ListModel groupingModel;

    public ProductGroupingItem(int itemType, ProductGroupingModel.ListModel groupingModel) {
        this.itemType = itemType;
        this.groupingModel = groupingModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
