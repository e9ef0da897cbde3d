/*
 * Checked exception wrapping a message and, optionally, the cause behind it.
 */
package com.zenvitor.app.exception;

public class OkGoException extends Exception {
    public OkGoException(String message) {
        super(message);
    }

    public OkGoException(String message, Throwable cause) {
        super(message, cause);
    }
}
