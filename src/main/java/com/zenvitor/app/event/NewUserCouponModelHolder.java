/*
 * A mutable box around one NewUserCouponModel, exposed through a getter and setter; it stays null
 * until the setter runs.
 */
package com.zenvitor.app.event;

import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;

public class NewUserCouponModelHolder {
    private NewUserCouponModel newUserCouponModel;

    public NewUserCouponModel getNewUserCouponModel() {
        return newUserCouponModel;
    }

    public void setNewUserCouponModel(NewUserCouponModel newUserCouponModel) {
        this.newUserCouponModel = newUserCouponModel;
    }
}
