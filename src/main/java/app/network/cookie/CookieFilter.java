/*
 * Per-host hook that lets HostAwareCookieJar trim the cookies it sends and choose extra cookies to
 * store.
 */
package app.network.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieFilter {

    boolean isTargetHost(String host);

    List<Cookie> filterLoadedCookies(List<Cookie> cookies);

    List<Cookie> filterSavedCookies(HttpUrl url, List<Cookie> cookies);
}
