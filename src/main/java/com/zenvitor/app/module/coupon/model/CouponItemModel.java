/*
 * Gson-mapped data for one coupon as the coupon lists show it: name, scope, expiry, amount lines,
 * code, link and reason. The received flag is kept next to the server fields and changed through
 * setReceived.
 */
package com.zenvitor.app.module.coupon.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponItemModel implements Serializable {

    /**
     * Stored as an int; isCanUse treats only 1 as true.
     */
    @SerializedName("can_use")
    private int canUse;

    /**
     * Each string becomes one line of the description text in the adapters.
     */
    @SerializedName("coupon_amount")
    private List<String> couponAmount;

    @SerializedName("coupon_code")
    private String couponCode;

    @SerializedName("coupon_description")
    private String couponDescription;

    @SerializedName("coupon_expire")
    private String couponExpire;

    @SerializedName("coupon_name")
    private String couponName;

    @SerializedName("coupon_scope")
    private String couponScope;

    @SerializedName("direct_url")
    private String directUrl;

    @SerializedName("reason")
    private String reason;

    /**
     * Read by CouponCenterAdapter to choose between the received badge with the use label and the
     * get label.
     */
    public boolean received;//是否领取

    public List<String> getCouponAmount() {
        return couponAmount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getCouponExpire() {
        return couponExpire;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponScope() {
        return couponScope;
    }

    public boolean isCanUse() {
        return canUse == 1;
    }

    public boolean isNewUserCoupon() {//新用户优惠券
        // Exact, case-sensitive match; a null coupon code throws NullPointerException.
        return couponCode.equals("NEW01");
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getReason() {
        return reason;
    }

}
