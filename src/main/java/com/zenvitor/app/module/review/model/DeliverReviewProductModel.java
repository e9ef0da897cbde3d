/*
 * Parses the product entries of a delivery from JSON. Each field is read only when its key exists.
 * The "attribute" array of objects is flattened into display strings. Any exception is recorded
 * through CrashUtils, and the partly filled model or list is returned.
 */
package com.zenvitor.app.module.review.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliverReviewProductModel implements Serializable {

    public String productsId;
    public String unsignedPriceUsd;
    public String productsCateId;
    /**
     * Read with getInt, so it stays 0 when "write_review" is absent.
     */
    public int writeReview;
    public String productsModel;
    public String productsImage;
    public String productsName;
    public String productsPrice;
    public String finalPrice;
    public String productsQuantity;
    /**
     * Stays null when "attribute" is absent. It is an empty list when the array is present but
     * empty.
     */
    public ArrayList<String> attrList;
    public boolean isReview;
    public String formatFinalPrice;

    public static DeliverReviewProductModel parse(JSONObject object) {
        DeliverReviewProductModel model = new DeliverReviewProductModel();
        try {
            if (object.has("products_id")) {
                model.productsId = object.getString("products_id");
            }
            if (object.has("unsigned_price_usd")) {
                model.unsignedPriceUsd = object.getString("unsigned_price_usd");
            }
            if (object.has("products_cate_id")) {
                model.productsCateId = object.getString("products_cate_id");
            }
            if (object.has("write_review")) {
                // org.json getInt also accepts a numeric string, such as "1".
                model.writeReview = object.getInt("write_review");
            }
            if (object.has("products_model")) {
                model.productsModel = object.getString("products_model");
            }
            if (object.has("products_name")) {
                model.productsName = object.getString("products_name");
            }
            if (object.has("products_image")) {
                model.productsImage = object.getString("products_image");
            }
            if (object.has("products_price")) {
                model.productsPrice = object.getString("products_price");
            }

            if (object.has("final_price")) {
                model.finalPrice = object.getString("final_price");
            }
            if (object.has("format_final_price")) {
                model.formatFinalPrice = object.getString("format_final_price");
            }

            if (object.has("is_review")) {
                // org.json getBoolean also accepts the strings "true" and "false".
                model.isReview = object.getBoolean("is_review");
            }

            if (object.has("products_quantity")) {
                model.productsQuantity = object.getString("products_quantity");
            }
            if (object.has("attribute")) {
                JSONArray attrs = object.getJSONArray("attribute");
                model.attrList = new ArrayList<>();
                if (attrs != null && attrs.length() > 0) {
                    for (int i = 0; i < attrs.length(); i++) {
                        JSONObject JSONObject = attrs.getJSONObject(i);

                        Iterator<String> iter = JSONObject.keys();
                        // attrString is reassigned for each key rather than appended, so the entry
                        // holds the last key the iterator yields, in the form key:value with a
                        // trailing comma. For example, {"Color":"Red"} gives "Color:Red,". An
                        // object with no keys adds null.
                        String attrString = null;
                        while (iter.hasNext()) {
                            String key = iter.next();
                            String value = JSONObject.getString(key);
                            attrString = key + ":" + value + ",";
                        }
                        model.attrList.add(attrString);
                    }
                }
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        return model;
    }

    /**
     * Returns an empty list for a null or empty array. The first element that is not an object
     * ends the loop, keeping the earlier models.
     */
    public static ArrayList<DeliverReviewProductModel> parse(JSONArray json) {
        ArrayList<DeliverReviewProductModel> models = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                int length = json.length();
                for (int i = 0; i < length; i++) {
                    models.add(DeliverReviewProductModel.parse(json.getJSONObject(i)));
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }
        return models;
    }
}
