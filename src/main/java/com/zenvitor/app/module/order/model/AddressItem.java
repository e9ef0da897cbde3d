/*
 * Wraps an order's address model as one multi-type list row, and getItemType always reports the
 * fixed view type 2.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class AddressItem implements MultiItemEntity {

    public OrderDetailModel.AddressModel address;

    public AddressItem(OrderDetailModel.AddressModel address) {
        this.address = address;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
