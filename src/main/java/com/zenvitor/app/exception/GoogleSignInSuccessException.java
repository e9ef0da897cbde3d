/*
 * Checked exception that stores a message and, when one is given, a cause; callers must catch or
 * declare it.
 */
package com.zenvitor.app.exception;

public class GoogleSignInSuccessException extends Exception {

    public GoogleSignInSuccessException(String detailMessage) {
        super(detailMessage);
    }

    public GoogleSignInSuccessException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
