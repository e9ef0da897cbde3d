/*
 * Reads three integer notification settings from a JSON object into public fields, leaving 0 for
 * any key that is absent and for all three when the object is null.
 */
package com.zenvitor.app.module.setting.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyModel implements Serializable {

    public int order;

    public int shopcart;

    public int promotion;

    public static NotifyModel parse(JSONObject json) {
        NotifyModel model = new NotifyModel();

        if (json != null) {
            // The keys are read in order inside one try, so a bad value stops the rest:
            // {"order":3,"shopcart":"x","promotion":1} gives order 3, shopcart 0 and promotion 0,
            // and the exception is recorded instead of thrown.
            try {

                if (json.has("order")) {
                    model.order = json
                            .getInt("order");
                }

                if (json.has("shopcart")) {
                    model.shopcart = json
                            .getInt("shopcart");
                }

                if (json.has("promotion")) {
                    model.promotion = json
                            .getInt("promotion");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return model;
    }

}
