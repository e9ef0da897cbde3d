/*
 * Checked exception that carries the server's code alongside the message; the code is stored
 * exactly as given.
 */
package com.dallatix.retrofithelper.exception;

/**
 * A failure the server reported: an HTTP status or the error code of a decoded body.
 */
public class ResponseException extends Exception {
    private final String code;

    public ResponseException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
