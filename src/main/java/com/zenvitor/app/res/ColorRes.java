/*
 * Exposes one color id under the same name for other code to use.
 */
package com.zenvitor.app.res;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class ColorRes {
    public static final int bt_white = R.color.bt_white;
}
