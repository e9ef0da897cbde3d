/*
 * Re-exports an R dimension id as a constant for code that uses this class.
 */
package com.zenvitor.app.framework;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class DimenIds {
    public static final int space_4 = R.dimen.space_4;
}
