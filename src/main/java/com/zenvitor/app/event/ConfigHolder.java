/*
 * Bundles a text with enabled and visible flags; the empty constructor leaves text null and both
 * flags false.
 */
package com.zenvitor.app.event;

public class ConfigHolder {
    public boolean enabled;
    public boolean visible;
    public String text;

    public ConfigHolder() {
    }

    public ConfigHolder(String text, boolean enabled, boolean visible) {
        this.text = text;
        this.enabled = enabled;
        this.visible = visible;
    }
}
