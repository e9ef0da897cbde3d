/*
 * Checked exception holding a message, and optionally the cause it wraps; callers must handle or
 * declare it.
 */
package com.zenvitor.app.framework.exception;

public class EMailValidateException extends Exception {

    public EMailValidateException(String message) {
        super(message);
    }

    public EMailValidateException(String message, Throwable cause) {
        super(message, cause);

    }

}
