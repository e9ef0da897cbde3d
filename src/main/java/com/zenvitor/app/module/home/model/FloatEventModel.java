/*
 * Reads the settings of a floating home-page icon from JSON: an image URL, an edge, a tap-to-hide
 * flag, top and bottom ints and two link targets. Each key is copied only if it is present, and a
 * JSONException is recorded through CrashUtils with the partial model returned.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮动图标数据模型
 */
public class FloatEventModel implements Serializable {

    public String imgUrl;
    /**
     * Both fields start at 1, not 0, and parse never sets them, so they stay 1 until other code
     * assigns them.
     */
    public int loadedImgWidth = 1;
    public int loadedImgHeight = 1;
    public String edge;
    public int tapThenHide;
    public int top;
    public int bottom;
    public String deeplink;
    public String to;


    public static FloatEventModel parse(JSONObject obj) {
        FloatEventModel model = new FloatEventModel();

        if (obj != null) {
            try {
                if (obj.has("imgUrl")) {
                    model.imgUrl = obj.getString("imgUrl");
                }

                if (obj.has("edge")) {
                    model.edge = obj.getString("edge");
                }

                if (obj.has("tapThenHide")) {
                    // This is stored as a raw int rather than a boolean, so any value the server
                    // sends is kept as it is.
                    model.tapThenHide = obj.getInt("tapThenHide");
                }

                if (obj.has("top")) {
                    model.top = obj.getInt("top");
                }

                if (obj.has("bottom")) {
                    model.bottom = obj.getInt("bottom");
                }

                if (obj.has("deeplink")) {
                    model.deeplink = obj.getString("deeplink");
                }

                if (obj.has("to")) {
                    model.to = obj.getString("to");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return model;
    }
}
