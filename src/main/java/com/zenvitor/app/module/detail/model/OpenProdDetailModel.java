/*
 * Serializable bundle of product display data in public fields: ids, name, image and size,
 * discount, a double price and formatted price strings, start and end times, stock counts, labels,
 * a fromSearch flag and a fromDeeplink string. It has no annotations and no methods.
 */
package com.zenvitor.app.module.detail.model;

import com.zenvitor.app.module.home.model.LabelModel;

import java.io.Serializable;
import java.util.List;

public class OpenProdDetailModel implements Serializable {

    public String productsId;
    public String productsName;
    public String imageUrl;
    public String seckillId;
    public int discount;

    public int imageWidth;
    public int imageHeight;
    public double finalPriceUsd;
    public String formatFinalPrice;
    public String formatOriginalPrice;
    public String formatProductsPrice;
    public long startTime;
    public long endTime;
    public int productsLeft;
    public int soldPercent;
    public List<LabelModel> label;
    public boolean fromSearch;
    public String fromDeeplink;
}
