/*
 * Exposes one dimension id under the same name for other code to use.
 */
package com.zenvitor.app.res;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class DimenRes {
    public static final int nbt_expiration_date_item_selected_background_radius = R.dimen.nbt_expiration_date_item_selected_background_radius;
}
