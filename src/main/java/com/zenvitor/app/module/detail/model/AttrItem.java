/*
 * A row for a multi-type list adapter. Each item reports its view type through getItemType and its
 * column span through getSpanSize. Which constructor builds it decides the payload: either one
 * attribute list model, or a group with its list of values. The payload that the chosen
 * constructor does not set stays null.
 */
package com.zenvitor.app.module.detail.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AttrItem implements MultiItemEntity {

    private int itemType;
    private int spanSize;

    public List<AttrModel.ListModel.ValuesModel> valueList;
    private AttrGroup attrGroup;

    public AttrModel.ListModel attrModel;
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Builds a single-attribute row, so valueList and attrGroup stay null.
     */
    public AttrItem(int itemType, int spanSize,
                    AttrModel.ListModel listModel) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.attrModel = listModel;

    }

    /**
     * Builds a group row, so attrModel stays null.
     */
    public AttrItem(int itemType, int spanSize,
                    AttrGroup attrGroup, List<AttrModel.ListModel.ValuesModel> valueList) {
        this.itemType = itemType;
        this.spanSize = spanSize;

        this.valueList = valueList;

        this.attrGroup = attrGroup;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public AttrGroup getAttrGroup() {
        return attrGroup;
    }


}
