package com.zenvitor.app.exception;

/**
 * Checked exception; the two-argument form keeps the original cause attached.
 */
public class WatchDogException extends Exception {
    public WatchDogException(String detailMessage) {
        super(detailMessage);
    }

    public WatchDogException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
