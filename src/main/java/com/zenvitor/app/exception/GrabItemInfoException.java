/*
 * Checked exception with a message only; it has no constructor that takes a cause.
 */
package com.zenvitor.app.exception;

public class GrabItemInfoException extends Exception {
    public GrabItemInfoException(String detailMessage) {
        super(detailMessage);
    }
}
