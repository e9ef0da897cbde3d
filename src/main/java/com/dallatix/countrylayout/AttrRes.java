/*
 * Holds int resource ids; setData reads the side-bar letter array through waveSideBarLetters.
 */
package com.dallatix.countrylayout;

public final class AttrRes {
    public static final int quickSideBarLetters = 2130903047;
    public static final int waveSideBarLetters = R.array.waveSideBarLetters;
}
