/*
 * A checked exception, so callers must catch or declare it; it carries a message and an optional
 * cause.
 */
package com.zenvitor.app.framework.exception;

public class CurrFragmentException extends Exception {
    public CurrFragmentException(String message) {
        super(message);
    }

    public CurrFragmentException(String message, Throwable cause) {
        super(message, cause);

    }
}
