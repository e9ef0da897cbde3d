/*
 * A mutable box around one NewUserCouponText with a getter and setter; the value is null until it
 * is set.
 */
package com.zenvitor.app.event;

import com.zenvitor.app.module.newuser.mode.NewUserCouponText;

public class NewUserCouponTextHolder {
    private NewUserCouponText newUserCouponText;

    public NewUserCouponText getNewUserCouponText() {
        return newUserCouponText;
    }

    public void setNewUserCouponText(NewUserCouponText newUserCouponText) {
        this.newUserCouponText = newUserCouponText;
    }
}
