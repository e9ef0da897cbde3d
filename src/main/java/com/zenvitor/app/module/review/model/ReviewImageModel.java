/*
 * Parses review image entries with a small and a large URL and pixel dimensions. Fields stay null
 * or 0 when keys are missing. Parse errors are recorded through CrashUtils and do not propagate.
 */
package com.zenvitor.app.module.review.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewImageModel implements Serializable {

    public String imageUrl;
    /**
     * Filled from the "large_image_url" key.
     */
    public String largImageUrl;
    /**
     * Stays 0 when "image_width" is absent, so callers must allow zero before dividing by it. The
     * same holds for imageHeight.
     */
    public int imageWidth;
    public int imageHeight;

    public static ReviewImageModel parse(JSONObject json) {
        ReviewImageModel model = new ReviewImageModel();
        try {
            if (json != null) {

                if (json.has("image_url")) {
                    model.imageUrl = json.getString("image_url");
                }
                if (json.has("large_image_url")) {
                    model.largImageUrl = json.getString("large_image_url");
                }
                if (json.has("image_width")) {
                    model.imageWidth = json.getInt("image_width");
                }
                if (json.has("image_height")) {
                    model.imageHeight = json.getInt("image_height");
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
        return model;
    }

    /**
     * Returns an empty list for a null or empty array. An exception ends the loop and keeps the
     * images parsed so far.
     */
    public static ArrayList<ReviewImageModel> parse(JSONArray json) {
        ArrayList<ReviewImageModel> models = new ArrayList<>();
        if (json != null && json.length() > 0) {
            try {
                int length = json.length();
                for (int i = 0; i < length; i++) {
                    models.add(ReviewImageModel.parse(json.getJSONObject(i)));
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }
        return models;
    }
}
