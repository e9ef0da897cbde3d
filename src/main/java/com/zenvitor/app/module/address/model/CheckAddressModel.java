/*
 * Holds a code, a field name and a message, all set once in the constructor; the class has no
 * setters, so each instance stays as it was built.
 */
package com.zenvitor.app.module.address.model;

import java.io.Serializable;

public class CheckAddressModel implements Serializable {

    private String code;
    private String field;
    private String msg;

    public CheckAddressModel(String code, String field, String msg) {
        this.code = code;
        this.field = field;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getField() {
        return field;
    }

    public String getMsg() {
        return msg;
    }
}
