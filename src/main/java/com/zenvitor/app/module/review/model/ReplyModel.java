/*
 * Parses reply entries (customer id, name, date, text, avatar) from JSON. Missing keys leave
 * fields null. A single object's JSONException is recorded and the partly filled model is
 * returned.
 */
package com.zenvitor.app.module.review.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyModel implements Serializable {

    public String customersId;
    public String customersName;
    public String dateAdded;
    public String reviewsText;
    public String avatar;

    /**
     * A null json gives an empty model rather than an exception.
     */
    public static ReplyModel parse(JSONObject json) {
        ReplyModel model = new ReplyModel();
        try {
            if (json != null) {

                if (json.has("customers_id")) {
                    model.customersId = json.getString("customers_id");
                }
                if (json.has("customers_name")) {
                    model.customersName = json.getString("customers_name");
                }
                if (json.has("date_added")) {
                    model.dateAdded = json.getString("date_added");
                }
                if (json.has("reviews_text")) {
                    model.reviewsText = json.getString("reviews_text");
                }
                if (json.has("avatar")) {
                    model.avatar = json.getString("avatar");
                }

            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
        return model;
    }

    /**
     * Returns an empty list for a null or empty array. A failure stops the loop and keeps the
     * replies parsed so far.
     */
    public static ArrayList<ReplyModel> parse(JSONArray json) {
        ArrayList<ReplyModel> models = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                int length = json.length();
                for (int i = 0; i < length; i++) {
                    models.add(ReplyModel.parse(json.getJSONObject(i)));
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }
        return models;
    }
}
