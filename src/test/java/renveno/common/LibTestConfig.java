package renveno.common;

import android.app.Activity;

import java.util.List;

import okhttp3.Cookie;
import renveno.common.callback.RequestConfig;

/** The smallest RequestConfig for the library tests (the app's AppConfig is not in the build yet). */
public class LibTestConfig implements RequestConfig {
    /** Stands in for the app's login/launcher activity that a restart opens. */
    public static class StartActivity extends Activity {
    }

    @Override public String getAccessToken() { return "GooglePlay"; }
    @Override public void setCookie(String value, String givenUrlName) { }
    @Override public void setCookies(List<Cookie> cookies) { }
    @Override public String getBaseUrl() { return "storeAndroid"; }
    @Override public String getApiKey() { return "com.zenvitor.app"; }
    @Override public boolean isDebug() { return true; }
    @Override public String getLanguage() { return "en"; }
    @Override public boolean isLogEnabled() { return true; }
    @Override public String getChannel() { return null; }
    @Override public Class getLoginActivity() { return StartActivity.class; }
    @Override public String getAppName() { return "android.store.example"; }
    @Override public String getVersionName() { return "1001"; }
    @Override public String getUserId() { return "enc1001"; }
    @Override public String getSessionId() { return "af-1"; }
    @Override public boolean isEncrypted() { return true; }
    @Override public String getRegion() { return "https://www.store.example/"; }
    @Override public String getEndpoint() { return "JMA"; }
    @Override public Class getCrashActivity() { return null; }
}
