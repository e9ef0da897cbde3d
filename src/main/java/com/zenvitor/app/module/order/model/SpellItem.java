/*
 * Models one list row as a tagged union: each of the three constructors stores one payload and
 * sets the matching view type, 0 for a position, 1 for a ProductsModel and 2 for a
 * ProductsPackageTotalModel. The fields a constructor does not set keep their defaults.
 */
package com.zenvitor.app.module.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpellItem implements MultiItemEntity {
    private int position;
    private int itemType;
    private SpellListModel.ProductsModel products;
    private SpellListModel.ProductsPackageTotalModel productsPackageTotal;

    public SpellItem(int position) {
        this.position = position;
        this.itemType = 0;
    }

    public SpellItem(SpellListModel.ProductsModel products) {
        this.products = products;
        this.itemType = 1;
    }

    public SpellItem(SpellListModel.ProductsPackageTotalModel productsPackageTotal) {
        this.productsPackageTotal = productsPackageTotal;
        this.itemType = 2;
    }

    /**
     * Set only by the type-0 constructor, and 0 on items of other types.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Set only by the type-1 constructor, and null on items of other types.
     */
    public SpellListModel.ProductsModel getProducts() {
        return products;
    }

    /**
     * Set only by the type-2 constructor, and null on items of other types.
     */
    public SpellListModel.ProductsPackageTotalModel getProductsPackageTotal() {
        return productsPackageTotal;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
