/*
 * Wraps one product, or a list of products, as an entry for a multi-type list adapter. getItemType
 * returns the type given at construction.
 */
package com.zenvitor.app.module.review.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvitor.app.module.category.model.ProductModel;

import java.util.List;

public class ProductItemEntity implements MultiItemEntity {
    public ProductModel product;
    public List<ProductModel> products;
    private int itemType;

    public ProductItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public ProductItemEntity(int itemType, List<ProductModel> products) {
        this.itemType = itemType;
        this.products = products;
    }

    /**
     * A single product always uses item type 4.
     */
    public ProductItemEntity(ProductModel product) {
        this.itemType = 4;
        this.product = product;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
