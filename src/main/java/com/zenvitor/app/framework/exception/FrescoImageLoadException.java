/*
 * Checked exception with a message and an optional wrapped cause, passed straight to Exception's
 * matching constructor.
 */
package com.zenvitor.app.framework.exception;

public class FrescoImageLoadException extends Exception {

    public FrescoImageLoadException(String message) {
        super(message);
    }

    public FrescoImageLoadException(String message, Throwable cause) {
        super(message, cause);

    }

}
