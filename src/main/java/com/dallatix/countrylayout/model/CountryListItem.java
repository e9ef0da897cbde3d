/*
 * One row of the country list: either a title row holding text or a country row holding a Country,
 * told apart by type. The adapter picks the view from the type passed in, whichever constructor is
 * used.
 */
package com.dallatix.countrylayout.model;

public class CountryListItem {
    public int type;

    public Country country;
    public String title;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_COUNTRY = 0;

    public CountryListItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public CountryListItem(int type, Country country) {
        this.type = type;
        this.country = country;
    }
}
