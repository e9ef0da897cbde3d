/*
 * Holds an int set at construction and readable only through getValue.
 */
package com.zenvitor.app.event;

public class RequestCodeHolder {
    private int value;

    public RequestCodeHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
