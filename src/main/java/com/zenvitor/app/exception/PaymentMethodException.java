/*
 * Checked exception carrying a message, with a second constructor that also chains the originating
 * cause.
 */
package com.zenvitor.app.exception;

public class PaymentMethodException extends Exception {
    public PaymentMethodException(String detailMessage) {
        super(detailMessage);
    }

    public PaymentMethodException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
