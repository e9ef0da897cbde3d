/*
 * Checked exception that wraps a message and, through its second constructor, an underlying cause.
 */
package com.zenvitor.app.exception;

public class CurrencyException extends Exception {
    public CurrencyException(String detailMessage) {
        super(detailMessage);
    }

    public CurrencyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
