/*
 * A multi-type list row with no data whose view type is always 6.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class PlaceholderItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 6;
    }
}
