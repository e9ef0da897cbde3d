/*
 * Models one filter attribute group, its title text and its option items, for an expandable
 * multi-type list adapter. The Gson-filled list is its own field, kept apart from the sub items
 * stored by the AbstractExpandableItem base, and this class does not link the two.
 */
package com.zenvitor.app.module.category.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FilterAttrModel extends AbstractExpandableItem<FilterAttrItemModel> implements Serializable, MultiItemEntity {

    @SerializedName("list")
    private List<FilterAttrItemModel> list;
    @SerializedName("text")
    private String text;
    private boolean select;

    public List<FilterAttrItemModel> getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setList(List<FilterAttrItemModel> list) {
        this.list = list;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Item type 0 and level 0 mark this as a top-level header row.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
