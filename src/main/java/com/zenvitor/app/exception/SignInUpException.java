package com.zenvitor.app.exception;

/**
 * Checked exception: callers must catch it or list it in throws.
 */
public class SignInUpException extends Exception {

    public SignInUpException(String detailMessage) {
        super(detailMessage);
    }

    public SignInUpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
