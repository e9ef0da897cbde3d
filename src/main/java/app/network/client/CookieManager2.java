/*
 * Lazily created holder of one SharedPreferences-backed cookie persistor and the host-aware cookie
 * jar built on it, with helpers to save and load cookies by URL. The String overloads parse the
 * URL and hand it to the HttpUrl overloads, which delegate to the jar. When the URL is empty or
 * unparseable, saving does nothing and loading returns null.
 */
package app.network.client;

import android.content.Context;
import android.text.TextUtils;

import app.network.cookie.HostAwareCookieJar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieManager2 {

    private static CookieManager2 instance;

    private SharedPrefsCookiePersistor persistor;
    private HostAwareCookieJar cookieJar;

    private CookieManager2(Context context) {
        persistor = new SharedPrefsCookiePersistor(context);
        cookieJar = new HostAwareCookieJar(new SetCookieCache(), persistor);
    }

    /**
     * Lazy singleton with no synchronization. Only the Context from the first call builds the
     * persistor; contexts passed later are ignored.
     */
    public static CookieManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new CookieManager2(context);
        }

        return instance;
    }

    public HostAwareCookieJar getCookieJar() {
        return cookieJar;
    }

    public SharedPrefsCookiePersistor getPersistor() {
        return persistor;
    }

    public void saveCookies(String url, List<Cookie> cookies) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // HttpUrl.parse returns null for a malformed URL, which the overload below then ignores.
        saveCookies(HttpUrl.parse(url), cookies);
    }

    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        if (url == null) {
            return;
        }

        getCookieJar().saveFromResponse(url, cookies);
    }

    public List<Cookie> loadCookies(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return loadCookies(httpUrl);
    }

    public List<Cookie> loadCookies(HttpUrl url) {
        if (url == null) {
            return null;
        }
        return getCookieJar().loadForRequest(url);
    }

    /**
     * 获取缓存中的cookies
     */
    public List<Cookie> getAllCookies() {
        // Reads straight from the persistor, so it returns stored cookies for every host, not only
        // those matching a URL, and bypasses the jar's filters.
        return getPersistor().loadAll();
    }
}
