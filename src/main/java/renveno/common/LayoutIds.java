package renveno.common;

/**
 * Layout ids of the library's own screens.
 */
public final class LayoutIds {
    public static final int activity_custom_error = com.zenvitor.app.R.layout.activity_custom_error;
}
