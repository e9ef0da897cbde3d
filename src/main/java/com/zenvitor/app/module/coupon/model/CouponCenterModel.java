/*
 * Gson-mapped coupon center response that holds a banner under coupon_banner and a list of coupons
 * under coupon_list. The getters return the parsed values, which stay null when a key is missing
 * from the JSON.
 */
package com.zenvitor.app.module.coupon.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.CommonBanner;

import java.io.Serializable;
import java.util.List;

public class CouponCenterModel implements Serializable {

    @SerializedName("coupon_banner")
    private CommonBanner couponBanner;

    @SerializedName("coupon_list")
    private List<CouponItemModel> couponList;

    public CommonBanner getCouponBanner() {
        return couponBanner;
    }

    public List<CouponItemModel> getCouponList() {
        return couponList;
    }
}
