/*
 * Keeps the user's auth token in a static in-memory cache backed by the session store under
 * "user_token", so the store is read only until a token is found. refreshToken2 sends the current
 * token to the refresh endpoint. On a response whose "code" is "200", the callback parses the body
 * and passes the new token to saveToken, which updates the cache and the store together.
 * clearToken empties both.
 */
package com.zenvitor.app.auth;

import renveno.common.LibKit;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;

import org.json.JSONException;
import org.json.JSONObject;

import logging.core.AppLogger;

public class TokenManager {

    /**
     * Null means not loaded yet; getToken fills it from the session on first use.
     */
    private static String cachedToken;

    static void onTokenResponse(String json) {
        parseTokenResponse(json);
    }

    /**
     * Returns at once when no token is stored, so no refresh request is sent for a logged-out
     * user.
     */
    public static void refreshToken2() {
        final String token = getToken();
        if (StringUtils.isEmpty(token)) return;

        JmHttp.apis().refreshToken(token).enqueue(new CustomBgCallback<String>() {
            @Override
            public void onResult(String result) {
                onTokenResponse(result);
            }

            @Override
            public void onFail(String error) {

            }
        });

    }

    public static void clearToken() {
        cachedToken = null;
        LibKit.getSession().remove("user_token");
    }

    public static String getToken() {
        // If the session holds no token, the cache stays null and the store is read again on the
        // next call.
        if (null == cachedToken) {
            cachedToken = LibKit.getSession().getString("user_token");
        }
        return cachedToken;
    }

    public static void saveToken(String token) {
        cachedToken = token;
        LibKit.getSession().putString("user_token", token);
    }

    /**
     * The token changes only when the code is "200" and "data" contains "token"; any other code
     * leaves it as it is. Malformed JSON or a missing "code" or "data" key raises JSONException,
     * which is only logged.
     */
    private static void parseTokenResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String responseCode = jsonObject.getString("code");
            if (responseCode.equals("200")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject.has("token")) {
                    saveToken(dataObject.getString("token"));
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
        }
    }

}
