/*
 * Gson model for the home feed's group row, pairing the product list with the scrolling block,
 * whose type is nested in GroupAvatarModel.
 */
package com.zenvitor.app.module.group.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The home feed's group row: its products and the scrolling avatars/texts above them.
 */
public class GroupListModel implements Serializable {
    /**
     * Null when the reply omits the list key.
     */
    @SerializedName("list")
    private List<GroupProductModel> list;
    @SerializedName("scrolling")
    private GroupAvatarModel.GroupDataModel scrolling;

    public List<GroupProductModel> getList() {
        return list;
    }

    public GroupAvatarModel.GroupDataModel getScrolling() {
        return scrolling;
    }
}
