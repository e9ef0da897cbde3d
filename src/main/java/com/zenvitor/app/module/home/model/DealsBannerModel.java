/*
 * Parses the image-plus-link entries of the featured deals module, from either one JSON object or
 * a whole array read element by element. Missing keys leave fields null, JSON errors are recorded
 * through CrashUtils, and whatever was built is returned.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页featured module deals_brands数据模型
 */
public class DealsBannerModel implements Serializable {

    public String img;
    public String link;


    public static DealsBannerModel parse(JSONObject item) {
        DealsBannerModel model = new DealsBannerModel();
        if (item != null) {
            try {
                if (item.has("img")) {
                    model.img = item.getString("img");
                }
                if (item.has("link")) {
                    model.link = item.getString("link");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }
        return model;
    }


    public static ArrayList<DealsBannerModel> parse(JSONArray arr) {
        ArrayList<DealsBannerModel> list = new ArrayList<>();
        if (arr != null) {
            try {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        DealsBannerModel item = parse(arr.getJSONObject(i));
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here, unlike the sibling models, so other runtime
                // exceptions reach the caller; items parsed before the error are kept.
                CrashUtils.recordException(e);
            }
        }
        return list;
    }
}
