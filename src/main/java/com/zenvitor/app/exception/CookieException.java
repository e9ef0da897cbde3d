/*
 * Checked exception with a message and, optionally, the cause that triggered it.
 */
package com.zenvitor.app.exception;

public class CookieException extends Exception {
    public CookieException(String detailMessage) {
        super(detailMessage);
    }

    public CookieException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
