/*
 * Turns promotion wall JSON into entries that each carry a banner id, image and link string, read
 * only when present. The array overload calls the object overload once per element and always
 * returns a list, which is empty when the array is null or empty.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionWallModel implements Serializable {
    public String bannersImage;
    public String bannersId;
    public String bannersUrl;

    public static PromotionWallModel parse(JSONObject obj) {
        PromotionWallModel promotionWallModel = new PromotionWallModel();
        if (obj != null) {
            try {
                if (obj.has("banners_id")) {
                    promotionWallModel.bannersId = obj.getString("banners_id");
                }

                if (obj.has("banners_image")) {
                    promotionWallModel.bannersImage = obj.getString("banners_image");
                }

                if (obj.has("banners_url")) {
                    promotionWallModel.bannersUrl = obj.getString("banners_url");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return promotionWallModel;
    }

    public static ArrayList<PromotionWallModel> parse(JSONArray array) {
        ArrayList<PromotionWallModel> wallModelList = new ArrayList<>();

        if (array != null) {
            // Exception is caught, so if getJSONObject fails on an element that is not an object,
            // the loop ends but earlier entries are kept: [obj, "x", obj] gives a list of one.
            try {
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        wallModelList.add(parse(array.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                CrashUtils.recordException(e);
            }
        }

        return wallModelList;
    }

}
