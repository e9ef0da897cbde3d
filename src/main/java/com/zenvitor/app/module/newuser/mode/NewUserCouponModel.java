/*
 * Serializable data holder for a new-user coupon offer. Gson reads the JSON keys is_used and
 * small_text into differently named fields, and reads coupon into a list of code and text pairs.
 */
package com.zenvitor.app.module.newuser.mode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewUserCouponModel implements Serializable {

    /**
     * Kept as an int from the JSON; isUsed treats any nonzero value, such as 1 or 2, as used, and
     * 0 as unused.
     */
    @SerializedName("is_used")
    private int           used;
    @SerializedName("small_text")
    private String smallText;
    private List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        // Replaces a missing list with an empty one and stores it, so callers can iterate over it
        // or add to it without a null check.
        if (coupon == null) {
            coupon = new ArrayList<>();
        }
        return coupon;
    }

    public int getIsUsed() {
        return used;
    }

    public String getSmallText() {
        return smallText;
    }

    public boolean isUsed() {
        return used != 0;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setIsUsed(int used) {
        this.used = used;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }

    public static class CouponBean implements Serializable {

        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
