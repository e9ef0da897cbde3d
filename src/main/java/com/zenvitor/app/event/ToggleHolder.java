/*
 * One public boolean, false until assigned, with no declared constructor or methods.
 */
package com.zenvitor.app.event;

public class ToggleHolder {
    public boolean enabled;
}
