/*
 * Reads an optional "name" and "url" from a JSON object. A null object, or missing keys, give a
 * model with null fields. A JSONException is recorded and the partial model is returned.
 */
package com.zenvitor.app.module.review.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryReviewModel implements Serializable {
    public String name;
    public String url;

    public static DeliveryReviewModel parse(JSONObject json) {
        DeliveryReviewModel model = new DeliveryReviewModel();
        try {
            if (json != null) {
                if (json.has("name")) {
                    model.name = json.getString("name");
                }
                if (json.has("url")) {
                    model.url = json.getString("url");
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
        return model;
    }
}
