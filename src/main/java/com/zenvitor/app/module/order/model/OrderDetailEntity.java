/*
 * Wraps the order detail model as one list row of fixed type 1, the value the adapter uses to
 * choose its layout.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class OrderDetailEntity implements MultiItemEntity {
    /**
     * 订单详情
     */
    public OrderDetailModel orderDetail;


    public OrderDetailEntity(OrderDetailModel orderDetail, String productsTotalTip) {
        this.orderDetail = orderDetail;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
