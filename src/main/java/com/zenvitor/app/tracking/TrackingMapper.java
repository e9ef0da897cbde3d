/*
 * Turns product, cart and order models into the TrackingProduct and TrackingOrder objects used for
 * tracking. Each method wraps its whole conversion in a try block. A failure, such as a null model
 * or nested object, is recorded with CrashUtils and the method returns null, so callers must check
 * for null rather than catch. Prices come from the models' USD values, and some ids, prices and
 * quantities pass through String.valueOf.
 */
package com.zenvitor.app.tracking;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.cart.model.CartModel;
import com.zenvitor.app.module.detail.model.ProductDetailModel;
import com.zenvitor.app.module.order.model.SpellListModel;

import renveno.common.url.CrashUtils;
import app.cache.model.TrackingOrder;
import app.cache.model.TrackingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪映射器
 */
public class TrackingMapper {
    /**
     * 将商品详情模型转换为商品信息模型，优先使用 FB 参数中的第一个 content id
     */
    public static TrackingProduct toProductInfo(ProductDetailModel model) {
        try {
            TrackingProduct info = new TrackingProduct();
            String productId = model.getProductsId();
            // Example: productsId "A" with content ids ["B", "C"] gives id "B". With no FB
            // parameter, or an empty id list, the id stays "A".
            if (model.getFbParameter() != null && StringUtils.isNotEmpty(model.getFbParameter().getContentIds())) {
                productId = model.getFbParameter().getContentIds().get(0);
            }
            info.id = productId;
            info.name = model.getProductsName();
            info.price = model.getSoldPriceUsd();
            return info;
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            return null;
        }
    }

    /**
     * 将商品详情模型转换为商品信息模型，并使用指定的商品ID
     */
    public static TrackingProduct toProductInfoWithId(ProductDetailModel model, String productId) {
        try {
            TrackingProduct info = new TrackingProduct();
            // The id is taken from the argument as given, even if it is null; only the name and
            // price are read from the model.
            info.id = productId;
            info.name = model.getProductsName();
            info.price = model.getSoldPriceUsd();
            return info;
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            return null;
        }
    }

    /**
     * 从购物车商品信息模型创建商品信息模型
     */
    public static TrackingProduct fromCartItem(CartModel.ListModel.ProductInfoModel productInfo) {
        try {
            TrackingProduct info = new TrackingProduct();
            // The SKU and USD price are stored through String.valueOf, so both fields always hold
            // strings.
            info.id = String.valueOf(productInfo.getSku());
            info.name = productInfo.getProductName();
            info.price = String.valueOf(productInfo.getSoldPriceUSD());
            return info;
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            return null;
        }
    }

    /**
     * 从 SpellListModel 创建订单模型
     */
    public static TrackingOrder fromSpellList(SpellListModel model) {
        try {
            TrackingOrder order = new TrackingOrder();
            // A missing order total throws here, and the whole method then returns null.
            order.total = model.getOrderTotal().getTotalUsd();
            // Starts as an empty list, so an order without products yields an empty list rather
            // than null.
            order.products = new ArrayList<>();
            if (StringUtils.isNotEmpty(model.getProducts())) {
                List<SpellListModel.ProductsModel> products = model.getProducts();
                for (int i = 0; i < products.size(); i++) {
                    // Each ProductsModel adds one TrackingProduct, in list order, with its
                    // quantity stored as a string. If any entry fails, the order built so far is
                    // dropped and the method returns null.
                    SpellListModel.ProductsModel.ProductInfoModel productInfo = products.get(i).getProductInfo();
                    TrackingProduct info = new TrackingProduct();
                    info.id = String.valueOf(productInfo.getProductId());
                    info.name = productInfo.getProductName();
                    info.price = productInfo.getSoldPriceUSD();
                    info.quantity = String.valueOf(productInfo.getQuantity());
                    order.products.add(info);
                }
            }
            return order;
        } catch (Exception e) {
            CrashUtils.recordException(e);
            return null;
        }
    }
}
