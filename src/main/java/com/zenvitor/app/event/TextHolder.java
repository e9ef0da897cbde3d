/*
 * A mutable wrapper around one String, set through the constructor or assigned directly.
 */
package com.zenvitor.app.event;

public class TextHolder {
    public String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
