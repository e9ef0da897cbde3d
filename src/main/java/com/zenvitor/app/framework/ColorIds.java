/*
 * Re-exports an R color id as a constant for code that uses this class.
 */
package com.zenvitor.app.framework;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class ColorIds {
    public static final int colorPrimary = R.color.colorPrimary;
}
