/*
 * Three public fields, defaulting to false and null, with no behaviour.
 */
package com.zenvitor.app.event;

public class ParamsHolder {
    public boolean selected;
    public String title;
    public String subtitle;
}
