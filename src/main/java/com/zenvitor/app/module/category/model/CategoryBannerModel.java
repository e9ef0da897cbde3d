/*
 * Holds one banner's id, link and image, read by hand from org.json objects rather than by Gson.
 * Each key is copied only when present, so a missing key leaves its field null. JSON errors are
 * recorded through CrashUtils instead of being thrown.
 */
package com.zenvitor.app.module.category.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryBannerModel implements Serializable {
    public String bannersId;
    public String bannersUrl;
    public String bannersImage;

    /**
     * A null object yields an entity with every field null; the result is never null.
     */
    public static CategoryBannerModel parse(JSONObject jsonObject) {
        CategoryBannerModel entity = new CategoryBannerModel();
        try {
            if (jsonObject != null) {
                if (jsonObject.has("banners_id")) {
                    entity.bannersId = jsonObject.getString("banners_id");
                }

                if (jsonObject.has("banners_url")) {
                    entity.bannersUrl = jsonObject.getString("banners_url");
                }

                if (jsonObject.has("banners_image")) {
                    entity.bannersImage = jsonObject.getString("banners_image");
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
        return entity;
    }

    public static ArrayList<CategoryBannerModel> parse(JSONArray jsonArray) {
        // On a parse error the items read so far are returned
        ArrayList<CategoryBannerModel> entities = null;
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                entities = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    entities.add(CategoryBannerModel.parse(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            CrashUtils.recordException(e);
        }
        return entities;
    }
}
