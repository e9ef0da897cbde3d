/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.zenvitor.app.exception;

public class AddressEditException extends Exception {
    public AddressEditException(String detailMessage) {
        super(detailMessage);
    }
}
