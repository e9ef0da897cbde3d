/*
 * Puts an out-of-stock notice and a ready-built option adapter into one list row of fixed type 11.
 * The row holds the adapter instance itself, not data to build one from.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.order.adapter.CodOutStockOptionAdapter;

public final class OutStockNoticeEntity implements MultiItemEntity {

    /**
     * 缺货通知
     */
    public OrderDetailModel.CodOutStockNoticModel outStockNotice;

    /**
     * 其它信息
     */
    public CodOutStockOptionAdapter noticeInfo;

    public OutStockNoticeEntity(OrderDetailModel.CodOutStockNoticModel outStockNotice, CodOutStockOptionAdapter noticeInfo) {
        this.outStockNotice = outStockNotice;
        this.noticeInfo = noticeInfo;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
