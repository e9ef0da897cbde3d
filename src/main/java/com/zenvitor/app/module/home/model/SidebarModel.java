/*
 * Parses sidebar entries from JSON. The object overload copies text, img, deeplink and position
 * when present. The array overload applies it to each element and returns an empty list, never
 * null, for a null or empty array.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SidebarModel implements Serializable {
    public int position;
    public String text;
    public String img;
    public String deeplink;

    public static SidebarModel parse(JSONObject obj) {
        SidebarModel sidebarModel = new SidebarModel();
        if (obj != null) {
            try {
                if (obj.has("text")) {
                    sidebarModel.text = obj.getString("text");
                }

                if (obj.has("img")) {
                    sidebarModel.img = obj.getString("img");
                }

                if (obj.has("deeplink")) {
                    sidebarModel.deeplink = obj.getString("deeplink");
                }

                // position is read last, so a non-integer position throws after the three strings
                // are set, and the entry keeps them with position 0.
                if (obj.has("position")) {
                    sidebarModel.position = obj.getInt("position");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return sidebarModel;
    }

    public static List<SidebarModel> parse(JSONArray array) {
        List<SidebarModel> sidebarModelList = new ArrayList<>();

        if (array != null && array.length() > 0) {
            // Only JSONException is caught; an element that is not an object stops the loop, and
            // the list keeps the entries parsed before it.
            try {
                for (int i = 0; i < array.length(); ++i) {
                    sidebarModelList.add(parse(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return sidebarModelList;
    }
}
