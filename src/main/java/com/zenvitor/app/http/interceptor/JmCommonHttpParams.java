/*
 * Supplies the shared headers and parameters that this provider hands back for requests to the
 * configured API host. The constructor fixes dvt, a random 16-character nonce and a seconds
 * timestamp once per instance. getParams adds a session id and version once they are available,
 * and refreshes the cookie, language, currency and ship-country values on every call. getHeaders
 * sets or clears a bearer Authorization header from the current token. Both methods change and
 * return the same instance maps, so values carry over between calls on one instance.
 */
package com.zenvitor.app.http.interceptor;

import android.text.TextUtils;

import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.SessionIdHandler;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.util.CookieHelper;

import app.network.interceptor.HeaderParamProvider;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.RandomStringUtils;

public class JmCommonHttpParams implements HeaderParamProvider {

    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public JmCommonHttpParams() {
        // dvt
        params.put("dvt", String.valueOf(2));
        //nonce
        params.put("nonce", RandomStringUtils.randomAlphanumeric(16));
        //ts
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
    }


    /**
     * The session id is fetched synchronously; an empty result leaves the key absent, so the next
     * getParams call tries again.
     */
    private synchronized void setSessionId() {
        String sessionid = SessionIdHandler.getSessionIdSync();
        if (StringUtils.isNotEmpty(sessionid)) {
            params.put("sessionid", sessionid);
        }
    }


    @Override
    public Map<String, String> getHeaders(HttpUrl url) {
        String token = TokenManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            // The token is read on every call, and the header is removed when the token is empty,
            // so a token from an earlier call does not stay in the shared map after logout.
            headers.put("Authorization", "Bearer " + token);
        } else {
            headers.remove("Authorization");
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams(HttpUrl url) {
        String src = url.url().toString();
        // The lookup is skipped once a session id is stored, and also for the session-id request
        // itself (t=getSessionid), so fetching the id never triggers another fetch.
        if (!params.containsKey("sessionid") && !src.contains("t=getSessionid")) {
            setSessionId();
        }

        if (!params.containsKey("ver")){
            params.put("ver", AppState.getInstance().appVersionName);
        }

        // commonly params
        params.put("__bgvisit", CookieHelper.getVisitId());
        params.put("__bguser", CookieHelper.getUserCookie());
        params.put("__bgqueue", CookieHelper.getQueueId());
        params.put("lang", AppState.getInstance().languageKey);
        params.put("cn", AppState.getInstance().currency);
        params.put("default_ship_country", CookieHelper.getDefaultShipCountry());
        return params;
    }

    @Override
    public boolean isTargetHost(String host) {
        // This is a substring test on apiHost, so any host whose text appears inside apiHost,
        // including a shorter suffix of it, counts as a target.
        return AppState.getInstance().apiHost.contains(host);
    }
}
