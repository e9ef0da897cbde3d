/*
 * Describes one product of a tracked order: id, name, category, attributes, quantity, currency and
 * price. The price is kept both as text and as a boxed Double; each price getter fills its own
 * form from the other on first read while its own form is unset, and caches the result. Currency
 * defaults to USD, and most setters return this for chaining.
 */
package renveno.analytics.info;

import android.text.TextUtils;

import logging.core.AppLogger;

/**
 * 商品追踪的信息
 */
public class ProdTrackerInfo extends TrackerInfo {

    /**
     * id
     */
    private String ProductsId;
    /**
     * 名称
     */
    private String productsName;

    /**
     * 类目
     */
    private String cateId;

    /**
     * 英文的类别
     */
    private String cateNameEn;
    /**
     * 商品的价格
     */
    private Double finalPriceUsdDouble = PRICE_DOUBLE_INITIAL;
    /**
     * Text form of the price; getFinalPriceUsd fills it from finalPriceUsdDouble while it is still
     * null.
     */
    private String finalPriceUsd;
    /**
     * 货币
     */
    private String currency = "USD";
    /**
     * 属性信息
     */
    public String attributes;
    /**
     * 商品数量
     */
    private int quantity;

    /**
     * attributes is also a public field, so this returns whatever setAttributes or a direct write
     * stored last.
     */
    public String getAttributes() {
        return attributes;
    }

    public String getCateId() {
        return cateId;
    }

    public String getCateNameEn() {
        return cateNameEn;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFinalPriceUsd() {
        // The Double is unboxed for the comparison with -1, so it must not be null here. With no
        // text and a Double of 9.9, string concatenation makes the text "9.9", which is then
        // cached.
        if (finalPriceUsd == null && finalPriceUsdDouble != PRICE_DOUBLE_INITIAL) {
            finalPriceUsd = finalPriceUsdDouble + "";
        }
        return finalPriceUsd;
    }

    public Double getFinalPriceUsdDouble() {
        // Parses the text only while the Double still holds -1; for example "19.99" gives 19.99,
        // which is cached. Text that fails to parse is logged and -1 comes back.
        if (finalPriceUsdDouble == PRICE_DOUBLE_INITIAL && !TextUtils.isEmpty(finalPriceUsd)) {
            try {
                finalPriceUsdDouble = Double.parseDouble(finalPriceUsd);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        return finalPriceUsdDouble;
    }

    public String getProductsId() {
        return ProductsId;
    }

    public String getProductsName() {
        return productsName;
    }

    public int getQuantity() {
        return quantity;
    }

    public ProdTrackerInfo setAttributes(String attributes) {
        this.attributes = attributes;
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it ends a chain.
     */
    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public ProdTrackerInfo setCateNameEn(String cateNameEn) {
        this.cateNameEn = cateNameEn;
        return this;
    }

    public ProdTrackerInfo setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public ProdTrackerInfo setFinalPriceUsd(String finalPriceUsd) {
        this.finalPriceUsd = finalPriceUsd;
        return this;
    }

    public ProdTrackerInfo setFinalPriceUsdDouble(Double finalPriceUsdDouble) {
        this.finalPriceUsdDouble = finalPriceUsdDouble;
        return this;
    }

    public ProdTrackerInfo setProductsId(String productsId) {
        ProductsId = productsId;
        return this;
    }

    public ProdTrackerInfo setProductsName(String productsName) {
        this.productsName = productsName;
        return this;
    }

    public ProdTrackerInfo setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }
}
