/*
 * Wraps group-buy info as a list row with a fixed type of 7, so the adapter can pick the matching
 * layout.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class GroupInfoEntity implements MultiItemEntity {

    /**
     * 拼团的信息
     */
    public OrderDetailModel.GroupInfoModel groupInfo;

    public GroupInfoEntity(OrderDetailModel.GroupInfoModel groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
