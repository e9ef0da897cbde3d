/*
 * Turns one delivery JSON object, or an array of them, into DeliverReviewModel instances. Each key
 * is read only if present, so absent keys leave null or 0. The "items" array is handed to
 * DeliverReviewProductModel.parse. Errors are recorded through CrashUtils and do not propagate.
 */
package com.zenvitor.app.module.review.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliverReviewModel implements Serializable {

    public String ordersId;
    public String deliveryOrderId;
    public int ordersStatusId;
    public ArrayList<DeliverReviewProductModel> productList;

    /**
     * If a read throws, for example a non-integer "orders_status_id" or a null json, the exception
     * is recorded and the partly filled model is still returned.
     */
    public static DeliverReviewModel parse(JSONObject json) {
        DeliverReviewModel model = new DeliverReviewModel();
        try {
            if (json.has("orders_id")) {
                model.ordersId = json.getString("orders_id");
            }
            if (json.has("orders_status_id")) {
                model.ordersStatusId = json.getInt("orders_status_id");
            }
            if (json.has("delivery_order_id")) {
                model.deliveryOrderId = json.getString("delivery_order_id");
            }
            if (json.has("items")) {
                model.productList = DeliverReviewProductModel.parse(json.getJSONArray("items"));
            }
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        return model;
    }

    /**
     * Returns an empty list for a null or empty array. An exception stops the loop and keeps the
     * models parsed before it.
     */
    public static ArrayList<DeliverReviewModel> parse(JSONArray json) {
        ArrayList<DeliverReviewModel> models = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                int length = json.length();
                for (int i = 0; i < length; i++) {
                    models.add(DeliverReviewModel.parse(json.getJSONObject(i)));
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }
        return models;
    }

}
