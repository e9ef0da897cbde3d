/*
 * Wraps a whole OrderDetailModel as one multi-type list row, and getItemType always reports the
 * fixed view type 5.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class OrderDetailItem implements MultiItemEntity {

    public OrderDetailModel order;

    public OrderDetailItem(OrderDetailModel order, String tag) {
        this.order = order;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
