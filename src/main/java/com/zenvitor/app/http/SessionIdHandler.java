/*
 * Returns the session id, reading it from the LibKit session store first. On a miss, it fetches
 * the id with a blocking call keyed by AppState.deviceKey. A non-empty id from a successful
 * response is stored and returned. Every failure path reports a SessionException and returns null.
 */
package com.zenvitor.app.http;

import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.google.gson.JsonObject;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.exception.SessionException;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.util.AnalyticsTracker;

import logging.core.AppLogger;

import retrofit2.Response;

public class SessionIdHandler {
    public static final String SESSION_ID = "session_id";

    /**
     * Static synchronized locks on the class, so concurrent callers wait in turn. Callers after a
     * successful fetch read the stored id instead of requesting again.
     */
    public synchronized static String getSessionIdSync() {
        String sessionId = LibKit.getSession().getString(SESSION_ID);
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        }

        long startGetSessionTime = System.currentTimeMillis();
        try {
            Response<BaseResp<JsonObject>> response = JmHttp.apis().getSessionId(AppState.getInstance().deviceKey).execute();
            if (response.isSuccessful()) {
                BaseResp<JsonObject> body = response.body();
                if (body != null && body.isSuccess()) {
                    JsonObject data = body.data;
                    // A null data field or a missing sessionid key throws, and the catch block
                    // below reports it and returns null.
                    sessionId = data.get("sessionid").getAsString();

                    if (StringUtils.isNotEmpty(sessionId)) {
                        LibKit.getSession().putString(SESSION_ID, sessionId);
                        return sessionId;
                    }
                }
            }

            // Reached on any failure: an HTTP error, a body that is missing or not successful, or
            // an empty id. The response text is captured only for HTTP successes.
            String requestUrl = response.raw().request().url().toString();
            String responseStr = null;
            if (response.isSuccessful()) {
                responseStr = GsonHelper.getInstance().toJson(response.body());
            }
            long timeSpan = System.currentTimeMillis() - startGetSessionTime;

            CrashUtils.recordException(new SessionException(requestUrl, responseStr, null, String.valueOf(timeSpan), "Session Get Error"));

            // The analytics event is sent only when the body carries a non-empty resjson.
            if (response.body() != null && StringUtils.isNotEmpty(response.body().resjson)) {
                AnalyticsTracker.trackSessionIdRequestError(requestUrl, response.body().resjson, String.valueOf(timeSpan), null);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            CrashUtils.recordException(new SessionException(null, null, e.getMessage(), null, "Session Get Error"));

        }
        return null;
    }
}
