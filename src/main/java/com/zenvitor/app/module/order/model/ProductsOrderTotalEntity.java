/*
 * Groups an order's products with its price lines into one list row of fixed type 4. Both lists
 * are kept as the references passed in, so later edits to those lists show in the row.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class ProductsOrderTotalEntity implements MultiItemEntity {

    /**
     * 订单价格列表
     */
    public List<OrderTotalFormat> orderTotals;

    /**
     * 对应的产品
     */
    public List<OrderDetailModel.ProductsModel> products;

    public ProductsOrderTotalEntity(String productsTotal, List<OrderTotalFormat> orderTotals, List<OrderDetailModel.ProductsModel> products) {
        this.products = products;
        this.orderTotals = orderTotals;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
