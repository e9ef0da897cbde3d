/*
 * An immutable boolean wrapper; the no-argument constructor sets it to false.
 */
package com.zenvitor.app.event;

public class FlagHolder {
    public final boolean enabled;

    public FlagHolder() {
        this(false);
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
