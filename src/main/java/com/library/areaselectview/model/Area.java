/*
 * Picker entries expose an id, a display name, and whether choosing them opens another level.
 */
package com.library.areaselectview.model;

/**
 * One selectable entry on a level of the area picker.
 */
public interface Area {
    String getId();

    String getName();

    boolean haveNextLevel();
}
