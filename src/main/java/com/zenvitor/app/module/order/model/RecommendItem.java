/*
 * Describes a recommendation row for a multi-type list as a view type plus a span size that a grid
 * layout can read.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.home.model.RecommendModel;

public class RecommendItem implements MultiItemEntity {


    private int itemType;
    public RecommendModel recommend;
    public int spanSize;

    /**
     * Defaults the span to 2, so new RecommendItem(t) builds the same item as new RecommendItem(t,
     * 2).
     */
    public RecommendItem(int itemType) {
        this(itemType, 2);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public RecommendItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * Rows built from a RecommendModel always take view type 5 and span 1, against span 2 for rows
     * built from a type alone.
     */
    public RecommendItem(RecommendModel recommend) {
        this.itemType = 5;
        this.spanSize = 1;
        this.recommend = recommend;
    }
}
