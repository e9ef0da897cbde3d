/*
 * Wraps logistics data as a list row and picks its type from the tracking result. A failed lookup
 * that carries a message gives type 9, and every other case gives 10.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.logistics.model.LogisticsModel;

public final class LogisticsEntity implements MultiItemEntity {
    public LogisticsModel logistics;

    public LogisticsEntity(LogisticsModel logistics) {
        this.logistics = logistics;
    }

    @Override
    public int getItemType() {
        // 物流查询失败且有提示信息时显示提示条目
        if (logistics.getTrackInfo() != null) {
            // Examples: code 0 with msg "x" gives 9; code 1 gives 10 even with a message; an empty
            // msg or a null track info also gives 10. A null logistics throws here.
            if (logistics.getTrackInfo().getCode() != 1 && !StringUtils.isEmpty(logistics.getTrackInfo().getMsg())) {
                return 9;
            } else {
                return 10;
            }
        } else {
            return 10;
        }

    }
}
