/*
 * Exposes one layout id under the same name for other code to use.
 */
package com.zenvitor.app.res;

import com.zenvitor.app.R;

/** Resource ids of the app, taken from R. */
public final class CardFormLayouts {
    public static final int nbt_expiration_date_item = R.layout.nbt_expiration_date_item;
}
