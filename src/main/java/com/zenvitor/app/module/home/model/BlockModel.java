/*
 * Parses the icon-row entries of the home page into BlockModel objects, mapping deeplink, text,
 * img and event_name onto fields. The array overload hands each element to the object overload.
 * Missing keys leave fields null, and a JSONException is recorded via CrashUtils with the partly
 * filled model returned.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用主页图标栏数据模型
 */
public class BlockModel implements Serializable {
    public String deepLink;
    public String name;
    public String eventName;
    public String img;


    public static BlockModel parse(JSONObject item) {
        BlockModel model = new BlockModel();
        if (item != null) {
            try {
                if (item.has("deeplink")) {
                    model.deepLink = item.getString("deeplink");
                }
                if (item.has("text")) {
                    // The JSON key is "text", but its value is stored in name.
                    model.name = item.getString("text");
                }
                if (item.has("img")) {
                    model.img = item.getString("img");
                }
                if (item.has("event_name")) {
                    model.eventName = item.getString("event_name");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }
        return model;
    }


    public static ArrayList<BlockModel> parse(JSONArray arr) {
        ArrayList<BlockModel> list = new ArrayList<>();
        if (arr != null) {
            try {
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        BlockModel item = parse(arr.getJSONObject(i));
                        list.add(item);
                    }
                }
            } catch (Exception e) {
                // A failure at element i keeps elements 0 to i-1 and drops the rest, and a
                // non-object element counts as such a failure.
                CrashUtils.recordException(e);
            }
        }

        return list;
    }
}
