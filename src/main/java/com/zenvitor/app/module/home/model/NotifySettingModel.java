/*
 * Builds a notification-settings holder from a JSON object: each of order, promotion and shopcart
 * that is present is read as an int, while absent keys or a null object leave 0. A value getInt
 * cannot convert is recorded through CrashUtils and skips the keys after it, so
 * {"promotion":"x","shopcart":1} leaves shopcart at 0.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifySettingModel implements Serializable {
    public int order;
    public int promotion;
    public int shopcart;

    public static NotifySettingModel parse(JSONObject obj) {
        NotifySettingModel notifySettingModel = new NotifySettingModel();
        if (obj != null) {
            try {
                if (obj.has("order")) {
                    notifySettingModel.order = obj.getInt("order");
                }

                if (obj.has("promotion")) {
                    notifySettingModel.promotion = obj.getInt("promotion");
                }

                if (obj.has("shopcart")) {
                    notifySettingModel.shopcart = obj.getInt("shopcart");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return notifySettingModel;
    }
}
