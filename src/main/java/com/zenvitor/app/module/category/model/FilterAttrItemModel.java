/*
 * A serializable filter option with text, value and a selection flag. It always reports item type
 * 1, so a multi-item adapter renders it with that layout.
 */
package com.zenvitor.app.module.category.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a FilterAttrModel group (its "list" entries); type 1 rows of FilterAttrAdapter.
 */
public class FilterAttrItemModel implements Serializable, MultiItemEntity {

    @SerializedName("text")
    private String text;
    @SerializedName("value")
    private String value;
    /**
     * Not mapped to any JSON key; it holds local selection state and is changed through setSelect.
     */
    private boolean select;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        // A constant, so every option of this class shares one view type.
        return 1;
    }
}
