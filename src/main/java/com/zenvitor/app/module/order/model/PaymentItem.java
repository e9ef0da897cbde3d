/*
 * Pairs a PaymentListModel with a view type chosen by the caller, so the same payment model can be
 * shown with different row layouts.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PaymentItem implements MultiItemEntity {
    public PaymentListModel payment;
    public int itemType;

    public PaymentItem(PaymentListModel payment, int itemType) {
        this.payment = payment;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
