/*
 * Holds three int constants; pb_colors, assigned in the static block, is not a compile-time
 * constant.
 */
package com.zenvitor.app.framework;

public final class AttrIds {
    public static final int pb_colors;
    public static final int quickSideBarLetters = 2130903047;
    public static final int waveSideBarLetters = 2130903051;

    static {
        pb_colors = 2130903046;
    }
}
