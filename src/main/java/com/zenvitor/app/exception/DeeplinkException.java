/*
 * Checked exception that callers must catch or declare; it keeps a message and, optionally, a
 * cause.
 */
package com.zenvitor.app.exception;

public class DeeplinkException extends Exception {
    public DeeplinkException(String detailMessage) {
        super(detailMessage);
    }

    public DeeplinkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
