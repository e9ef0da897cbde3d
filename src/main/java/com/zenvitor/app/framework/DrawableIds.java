/*
 * Holds seven int constants; ic_account_head is assigned in the static block, so callers read it
 * at runtime instead of inlining it.
 */
package com.zenvitor.app.framework;

public final class  DrawableIds {

    public static final int ic_account_head;

    /**
     * The heart, star and thumb pairs each hold consecutive values, for example heart_off
     * 2131623952 and heart_on 2131623953.
     */
    public static final int heart_off = 2131623952;

    public static final int heart_on = 2131623953;

    public static final int star_off = 2131624218;

    public static final int star_on = 2131624219;

    public static final int thumb_off = 2131624220;

    public static final int thumb_on = 2131624221;

    static {
        ic_account_head = 2131623961;
    }
}
