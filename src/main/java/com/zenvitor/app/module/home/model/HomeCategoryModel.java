/*
 * Parses home-page category grid entries from JSON, each with a category id, image, text, sub-text
 * and deeplink. The array overload calls the object overload for each element and returns a List.
 * Absent keys leave fields null, and any error is recorded through CrashUtils while the parts
 * already built are returned.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页分类数据模型
 */
public class HomeCategoryModel implements Serializable {
    public String categoryId;
    public String img;
    public String text;
    public String subText;
    public String deeplink;


    public static HomeCategoryModel parse(JSONObject item) {
        HomeCategoryModel model = new HomeCategoryModel();
        if (item != null) {
            try {
                if (item.has("categories_id")) {
                    model.categoryId = item.getString("categories_id");
                }
                if (item.has("img")) {
                    model.img = item.getString("img");
                }
                if (item.has("text")) {
                    model.text = item.getString("text");
                }
                // This key is camelCase, unlike categories_id, so a response that sends sub_text
                // leaves subText null.
                if (item.has("subText")) {
                    model.subText = item.getString("subText");
                }
                if (item.has("deeplink")) {
                    model.deeplink = item.getString("deeplink");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }
        return model;
    }

    public static List<HomeCategoryModel> parse(JSONArray arr) {
        List<HomeCategoryModel> list = new ArrayList<>();
        if (arr != null) {
            try {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        HomeCategoryModel item = parse(arr.getJSONObject(i));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                // Any Exception is caught here, so a non-object element at index i ends parsing
                // with items 0 to i-1 kept.
                CrashUtils.recordException(e);
            }
        }
        return list;
    }
}
