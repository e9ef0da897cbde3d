/*
 * Holds the three app caches behind a singleton created on first call. init builds them with the
 * application context, starts the common-data request and the category load, then purges expired
 * URL cache rows.
 */
package com.zenvitor.app.cache;

import android.content.Context;

import com.zenvitor.app.http.request.CategoryCache;
import com.zenvitor.app.http.request.CommonDataCache;
import com.zenvitor.app.http.request.WishlistCache;

public class CacheManager {

    private static CacheManager instance;
    public CategoryCache categoryCache;
    public CommonDataCache commonDataCache;
    public WishlistCache wishlistCache;

    public CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void init(Context context) {
        wishlistCache = new WishlistCache(context.getApplicationContext());
        commonDataCache = new CommonDataCache(context.getApplicationContext());
        commonDataCache.fetch();
        categoryCache = new CategoryCache(context.getApplicationContext());
        // Passing true lets a failed network fetch fall back to the bundled category asset.
        categoryCache.load(true);
        UrlCacheFacade.clearExpired();
    }
}
