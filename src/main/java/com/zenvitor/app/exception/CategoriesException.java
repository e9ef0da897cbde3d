/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package com.zenvitor.app.exception;

public class CategoriesException extends Exception {
    public CategoriesException(String detailMessage) {
        super(detailMessage);
    }

    public CategoriesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
