/*
 * Re-exports an R style id as a constant for code that uses this class.
 */
package com.zenvitor.app.framework;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class AppStyles {
    public static final int myDialog = R.style.myDialog;
}
