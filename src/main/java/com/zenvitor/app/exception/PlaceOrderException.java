/*
 * Checked exception that keeps a message and can chain the cause through its two-argument
 * constructor.
 */
package com.zenvitor.app.exception;

public class PlaceOrderException extends Exception {
    public PlaceOrderException(String detailMessage) {
        super(detailMessage);
    }

    public PlaceOrderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
