/*
 * Pairs a SpellListModel with a view type chosen by the caller, which getItemType returns
 * unchanged to the multi-type list adapter.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpellListItem implements MultiItemEntity {
    public int itemType;
    public SpellListModel spellList;

    public SpellListItem(int itemType,SpellListModel spellList) {
        this.itemType = itemType;
        this.spellList = spellList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
