/*
 * List entry for CouponCenterAdapter that carries its row type and either a coupon or a banner.
 * The coupon constructor sets type 2, the banner constructor sets type 1, and the int constructor
 * sets any type with no payload, as the type 3 empty row needs.
 */
package com.zenvitor.app.module.coupon.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.home.model.CommonBanner;

public class CouponMultiItem implements MultiItemEntity {

    public int itemType;
    public CouponItemModel couponItem;
    public CommonBanner banner;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * couponItem and banner both stay null, so this is only usable for types whose rows bind no
     * data.
     */
    public CouponMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public CouponMultiItem(CouponItemModel couponItem) {
        this.couponItem = couponItem;
        this.itemType = 2;
    }

    public CouponMultiItem(CommonBanner commonBanner) {
        this.banner = commonBanner;
        this.itemType = 1;
    }
}
