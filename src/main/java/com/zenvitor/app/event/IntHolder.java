/*
 * A mutable wrapper around one int, read and written directly.
 */
package com.zenvitor.app.event;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
