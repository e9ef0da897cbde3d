/*
 * Supplies the request library's RequestConfig by reading the AppState singleton at call time for
 * language, user ids, login state and API host, and by returning fixed values for the other
 * settings. Nothing is cached here, so a getter reflects AppState only after AppState.load has
 * filled it in; before that it returns the field defaults.
 */
package com.zenvitor.app.config;

import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.util.AppsflyerKit;

import java.util.List;

import okhttp3.Cookie;
import renveno.common.callback.RequestConfig;

public class AppConfig implements RequestConfig {

    /**
     * Captured once at construction. getInstance creates its instance only on the first call, so
     * this is the same object that the later AppState.getInstance() reads below return.
     */
    private AppState appState = AppState.getInstance();

    @Override
    public String getLanguage() {
        return appState.languageKey;
    }

    @Override
    public Class getLoginActivity() {
        return MainActivity.class;
    }

    @Override
    public String getVersionName() {
        // Returns an empty string instead of null while no user is loaded. That is the case until
        // load() finds a stored token and saved user JSON.
        if (appState.userInfo == null) return "";
        return AppState.getInstance().userInfo.customersId;
    }

    @Override
    public String getUserId() {
        if (appState.userInfo == null) return "";
        return AppState.getInstance().userInfo.customerIdEncrypt;
    }

    @Override
    public String getSessionId() {
        return AppsflyerKit.getUid();
    }

    @Override
    public boolean isEncrypted() {
        return appState.loggedIn;
    }

    @Override
    public String getRegion() {
        return appState.apiHost;
    }

    @Override
    public String getAccessToken() {
        return "GooglePlay";
    }

    @Override
    public void setCookie(String key, String value) {
    }

    @Override
    public void setCookies(List<Cookie> cookies) {
    }

    @Override
    public String getBaseUrl() {
        return "storeAndroid";
    }

    @Override
    public String getApiKey() {
        return "com.store.app";
    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getAppName() {
        return "android.store.example";
    }

    @Override
    public String getEndpoint() {
        return "JMA";
    }

    @Override
    public Class getCrashActivity() {
        return null;
    }
}
