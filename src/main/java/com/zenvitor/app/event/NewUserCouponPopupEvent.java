/*
 * A mutable event carrying a new-user coupon model and a shown-dialog flag, both reachable through
 * getters and setters.
 */
package com.zenvitor.app.event;

import com.zenvitor.app.module.newuser.mode.NewUserCouponModel;

public class NewUserCouponPopupEvent {
    private NewUserCouponModel mNewUserCouponModel;
    /**
     * Defaults to false until setHadShowDialog is called.
     */
    private boolean mHadShowDialog;

    public NewUserCouponModel getNewUserCouponModel() {
        return mNewUserCouponModel;
    }

    public boolean getHadShowDialog() {
        return mHadShowDialog;
    }

    public void setNewUserCouponModel(NewUserCouponModel newUserCouponModel) {
        mNewUserCouponModel = newUserCouponModel;
    }

    public void setHadShowDialog(boolean hadShowDialog) {
        mHadShowDialog = hadShowDialog;
    }

    @Override
    public String toString() {
        // The model part of the text comes from the model's own toString, or "null" when it is
        // unset.
        return "NewUserCouponPopupEvent{" +
                "mNewUserCouponModel=" + mNewUserCouponModel +
                ", mHadShowDialog=" + mHadShowDialog +
                '}';
    }
}
