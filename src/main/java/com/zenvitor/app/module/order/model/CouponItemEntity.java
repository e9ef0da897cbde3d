/*
 * Wraps a coupon as one row of a multi-type list. The coupon constructor fixes the row type at 3,
 * while the int constructor takes any type and leaves couponItem null.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.coupon.model.CouponItemModel;

public class CouponItemEntity implements MultiItemEntity{
    private int itemType;
    public CouponItemModel couponItem;

    public CouponItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    public CouponItemEntity(CouponItemModel couponItem) {
        this.couponItem = couponItem;
        // 优惠券条目的列表类型
        this.itemType = 3;
    }
}
