/*
 * Adds the abbreviation and major-country flag that the picker's first level needs for flags and
 * ordering.
 */
package com.library.areaselectview.model;

/**
 * A level-0 area: its abbreviation names the flag image, and major countries are listed on top.
 */
public interface Country extends Area {
    String getAbbr();

    boolean isMajorCountry();
}
