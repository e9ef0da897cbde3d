/*
 * Wraps an OrderDetailModel.GroupInfoModel as one multi-type list row, and getItemType always
 * reports the fixed view type 8.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class GroupInfoItem implements MultiItemEntity {

    public OrderDetailModel.GroupInfoModel groupInfo;

    public GroupInfoItem(OrderDetailModel.GroupInfoModel groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
