/*
 * Checked exception for token errors that carries only a message, with no wrapped cause.
 */
package com.zenvitor.app.token.exception;

public class TokenException extends Exception{

    public TokenException(String message){
        super(message);
    }
}
