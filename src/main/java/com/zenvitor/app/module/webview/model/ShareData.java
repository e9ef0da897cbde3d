/*
 * Holds the fields of a link share and fills them from a JSON object. fromJson copies each
 * recognised key that is present and leaves every other field null.
 */
package com.zenvitor.app.module.webview.model;

import renveno.common.url.CrashUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareData {

    public String title;
    public String link;
    /**
     * Sent to ShareHelper.postShareCallback after a successful share. When it is empty, no request
     * is made.
     */
    public String callback;
    public String picture;
    public String description;
    /**
     * Loaded into the WebView by ShareResponseCallback once the callback request returns code
     * "00".
     */
    public String redirectUri;

    /**
     * Returns a new instance even for a null argument, so callers get an object with null fields
     * rather than null. A JSONException from a read goes to CrashUtils.recordException, and any
     * field set before it keeps its value.
     */
    public static ShareData fromJson(JSONObject j) {

        ShareData data = new ShareData();

        if (j != null) {
            try {
                if (j.has("name")) {
                    String name = j.getString("name");
                }
                if (j.has("title")) {
                    data.title = j.optString("title");
                }
                if (j.has("link")) {
                    data.link = j.optString("link");
                }
                if (j.has("callback")) {
                    data.callback = j.optString("callback");
                }
                if (j.has("caption")) {
                    String caption = j.optString("caption");
                }
                if (j.has("picture")) {
                    data.picture = j.optString("picture");
                }
                if (j.has("description")) {
                    data.description = j.optString("description");
                }
                if (j.has("redirect_uri")) {
                    data.redirectUri = j.optString("redirect_uri");
                }
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
        }

        return data;
    }
}
