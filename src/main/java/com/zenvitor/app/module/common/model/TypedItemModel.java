/*
 * List entry with a name that a multi-type adapter renders as item type 101.
 */
package com.zenvitor.app.module.common.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypedItemModel implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 101;
    }
}
