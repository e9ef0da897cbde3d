/*
 * Serializable holder of three text strings, account, checkout and register, each with a plain
 * getter and setter; any value never set reads as null.
 */
package com.zenvitor.app.module.newuser.mode;

import java.io.Serializable;

public class NewUserCouponText implements Serializable {

    private String account;
    private String checkout;
    private String register;

    public String getAccount() {
        return account;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getRegister() {
        return register;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public void setRegister(String register) {
        this.register = register;
    }
}
