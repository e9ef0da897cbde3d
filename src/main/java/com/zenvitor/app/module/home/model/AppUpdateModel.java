/*
 * Builds an app update record from a JSON object, copying only the keys that are present, so
 * missing ones keep Java defaults: null strings, a zero build and a false flag. A JSONException is
 * recorded through CrashUtils, and the partly filled model is still returned, never null.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用更新数据模型
 */
public class AppUpdateModel implements Serializable {

    public String version;
    public String description;
    public int build;
    public String url;
    public boolean isLocalOnly;


    public static AppUpdateModel parse(JSONObject jsonObject) {
        AppUpdateModel model = new AppUpdateModel();
        if (jsonObject != null) {
            try {
                if (jsonObject.has("build")) {
                    model.build = jsonObject.getInt("build");
                }
                if (jsonObject.has("version")) {
                    model.version = jsonObject.getString("version");
                }
                if (jsonObject.has("description")) {
                    model.description = jsonObject.getString("description");
                }
                if (jsonObject.has("url")) {
                    model.url = jsonObject.getString("url");
                }
                if (jsonObject.has("local")) {
                    // Only an exact 1 counts as local-only; 0, 2 or -1 all give false.
                    model.isLocalOnly = 1 == jsonObject.getInt("local") ? true : false;
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }
        return model;
    }
}
