// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), not served by the registries.
package com.rd.animation;

/**
 * Only two of the library's values.
 */
public enum AnimationType {
    NONE, WORM
}
