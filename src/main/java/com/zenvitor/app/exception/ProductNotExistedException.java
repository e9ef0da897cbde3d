/*
 * Checked exception with a message and a public response field; only the two-argument constructor
 * sets that field, and otherwise it stays null.
 */
package com.zenvitor.app.exception;

import com.zenvitor.app.http.utils.BaseResp;

public class ProductNotExistedException extends Exception {

    public BaseResp mBaseResp;

    public ProductNotExistedException(String message) {
        super(message);
    }

    public ProductNotExistedException(BaseResp baseResp, String message) {
        super(message);
        mBaseResp = baseResp;
    }
}
