/*
 * Checked exception that passes its message, and optionally an underlying cause, directly to
 * Exception's constructors.
 */
package com.zenvitor.app.framework.exception;

public class FrescoImageToDiskException extends Exception {
    public FrescoImageToDiskException(String message) {
        super(message);
    }

    public FrescoImageToDiskException(String message, Throwable cause) {
        super(message, cause);

    }
}
