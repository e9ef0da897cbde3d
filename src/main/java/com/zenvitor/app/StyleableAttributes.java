/*
 * Gathers the custom views' attribute arrays in one place; each field refers to the same array
 * object that R holds, not a copy, so the index order is the one R gives.
 */
package com.zenvitor.app;

/** Attribute arrays of the app's custom views; each view reads them by index, in the order R gives. */
public final class StyleableAttributes {
    public static final int[] EditPhoneView = R.styleable.EditPhoneView;
    public static final int[] GroupAvatarView = R.styleable.GroupAvatarView;
    public static final int[] TagLayout = R.styleable.TagLayout;
    public static final int[] DropDownMenu = R.styleable.DropDownMenu;
    public static final int[] NewGroupingSwitcher = R.styleable.NewGroupingSwitcher;
}
