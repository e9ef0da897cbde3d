/*
 * Builds a pop-up event description from a JSON object, copying each of img, newImg, text, button,
 * deeplink, call and to that is present as a string and leaving absent ones null. A null object
 * yields an instance with every field null. getImgValidate then chooses which of the two image
 * keys to use.
 */
package com.zenvitor.app.module.home.model;

import renveno.common.url.CrashUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PopEventModel implements Serializable {
    public String img;
    public String newImg;
    public String text;
    public String button;
    public String deeplink;
    public String call;
    public String to;

    /**
     * parse does not fill these two fields; they stay 0 until assigned directly.
     */
    public int loadedImgWidth;
    public int loadedImgHeight;

    public static PopEventModel parse(JSONObject obj) {
        PopEventModel popEventModel = new PopEventModel();
        if (obj != null) {
            // One try block covers all seven reads, so a JSONException on one key skips every key
            // read after it while keeping the ones already copied.
            try {
                if (obj.has("img")) {
                    popEventModel.img = obj.getString("img");
                }

                if (obj.has("newImg")) {
                    popEventModel.newImg = obj.getString("newImg");
                }

                if (obj.has("text")) {
                    popEventModel.text = obj.getString("text");
                }

                if (obj.has("button")) {
                    popEventModel.button = obj.getString("button");
                }

                if (obj.has("deeplink")) {
                    popEventModel.deeplink = obj.getString("deeplink");
                }

                if (obj.has("call")) {
                    popEventModel.call = obj.getString("call");
                }

                if (obj.has("to")) {
                    popEventModel.to = obj.getString("to");
                }

            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return popEventModel;
    }

    /**
     * Prefers newImg when StringUtils.isNotEmpty(newImg) holds, otherwise falls back to img, which may itself be
     * null.
     */
    public String getImgValidate() {
        if (StringUtils.isNotEmpty(newImg)) {
            return newImg;
        }
        return img;
    }
}
