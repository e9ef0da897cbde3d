/*
 * Static pass-through to UrlCache for clearing expired rows, storing a response and reading one
 * back.
 */
package com.zenvitor.app.cache;

public class UrlCacheFacade {
    public static void clearExpired() {
        UrlCache.deleteExpired();
    }

    public static void put(String url, String json, int cache_days) {
        UrlCache.put(url, json, cache_days);
    }

    public static String get(String url) {
        return UrlCache.get(url);
    }
}
