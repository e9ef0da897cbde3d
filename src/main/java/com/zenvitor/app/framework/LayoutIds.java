/*
 * Re-exports an R layout id as a constant for code that uses this class.
 */
package com.zenvitor.app.framework;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class LayoutIds {
    public static final int state_load_more = R.layout.state_load_more;
}
