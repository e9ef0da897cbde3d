/*
 * Gson-mapped row for one product in a flash-sale page, read by FlashDealsAdapter.convert to fill
 * one list item. Most fields map to JSON keys through SerializedName annotations, and missing keys
 * leave object fields null and numbers 0.
 */
package com.zenvitor.app.module.flashdeals.model;

import com.google.gson.annotations.SerializedName;
import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

public class FlashDealsProductModel implements Serializable {
    /**
     * An int that the adapter prints with a percent sign and OFF.
     */
    @SerializedName("discount")
    private int discount;
    /**
     * A single string despite its name; the adapter passes it whole to ImageUtils.displayImage.
     */
    @SerializedName("image_list")
    private String imageList;
    /**
     * The Java name differs from the JSON key special_label; the adapter hands this list to
     * TagLayout.setLabels.
     */
    @SerializedName("special_label")
    private List<LabelModel> label;
    /**
     * Prices are strings shown as they arrive, with no number formatting or currency handling in
     * this class or in the adapter.
     */
    @SerializedName("market_price")
    private String marketPrice;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("products_id")
    private String productsId;
    @SerializedName("sales")
    private String sales;
    @SerializedName("seckill_id")
    private String seckillId;
    @SerializedName("seckill_stock")
    private String seckillStock;
    @SerializedName("shipFee")
    private int shipFee;
    /**
     * Without an annotation Gson maps this by its field name under its default naming; the adapter
     * treats only the exact value 0 as sold out.
     */
    private String stock;
    /**
     * The adapter feeds this straight to the progress bar and the sold label, e.g. 45 gives
     * progress 45 and sold 45%.
     */
    @SerializedName("stock_percentage")
    private int stockPercentage;

    public int getDiscount() {
        return this.discount;
    }

    public String getImageList() {
        return this.imageList;
    }

    public List<LabelModel> getLabel() {
        return this.label;
    }

    public String getMarketPrice() {
        return this.marketPrice;
    }

    public String getName() {
        return this.name;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProductsId() {
        return this.productsId;
    }

    public String getSales() {
        return this.sales;
    }

    public String getSeckillId() {
        return this.seckillId;
    }

    public String getSeckillStock() {
        return this.seckillStock;
    }

    public int getShipFee() {
        return this.shipFee;
    }

    public String getStock() {
        return this.stock;
    }

    public int getStockPercentage() {
        return this.stockPercentage;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setLabel(List<LabelModel> label) {
        this.label = label;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductsId(String productsId) {
        this.productsId = productsId;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setSeckillId(String seckillId) {
        this.seckillId = seckillId;
    }

    public void setSeckillStock(String seckillStock) {
        this.seckillStock = seckillStock;
    }

    public void setShipFee(int shipFee) {
        this.shipFee = shipFee;
    }

    public void setStockPercentage(int stockPercentage) {
        this.stockPercentage = stockPercentage;
    }
}
