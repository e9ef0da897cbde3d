/*
 * A checked exception carrying a message and, when given, the throwable that caused it.
 */
package com.zenvitor.app.framework.exception;

public class ToFragmentException extends Exception {
    public ToFragmentException(String message) {
        super(message);
    }

    public ToFragmentException(String message, Throwable cause) {
        super(message, cause);

    }
}
