/*
 * Each constant is a binding variable id; the values run from 0 to 17 and must line up with
 * BR_NAMES in DataBinderMapperImpl, which indexes that array by id.
 */
package com.zenvitor.app;

/** Ids of the data-binding variables (the numbers the binding classes notify with). */
public class BR {
    /**
     * Id 0 is the data-binding library's wildcard: notifying it refreshes every bound expression.
     */
    public static final int _all = 0;
    public static final int addressType = 1;
    public static final int cityItem = 2;
    public static final int phoneItem = 3;
    public static final int addressItem = 4;
    public static final int stateItem = 5;
    public static final int iconResId = 6;
    public static final int lastNameItem = 7;
    public static final int companyItem = 8;
    public static final int aptItem = 9;
    public static final int firstNameItem = 10;
    public static final int title = 11;
    public static final int zipItem = 12;
    public static final int subtitle = 13;
    public static final int countryItem = 14;
    public static final int clickHandler = 15;
    public static final int emailItem = 16;
    public static final int clickListener = 17;
}
