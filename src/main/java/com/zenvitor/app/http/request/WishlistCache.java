/*
 * Tracks wishlist item ids as a map from id to "1", stored as JSON in bg_cache under
 * cache.wishlistids. It registers on the event bus, reloads on each LoginEvent, and calls reset on
 * a disabled ToggleHolder while AppState reports a login.
 */
package com.zenvitor.app.http.request;

import android.content.Context;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.cache.BaseCache;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.event.LoginEvent;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.framework.util.EventBusUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class WishlistCache extends BaseCache {

    private HashMap wishlistIds = new HashMap<>();

    public WishlistCache(Context context) {
        super(context);
        EventBusUtils.register(this);
    }

    public void refresh() {
        try {
            if (!contains("cache.wishlistids")) {
                reset();
            } else {
                load();
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    public void load() {
        // getMap returns null when no row exists; a stored map comes back as a HashMap built by
        // Gson.
        wishlistIds = getMap("cache.wishlistids");
        if (wishlistIds == null) {
            reset();
        }
    }

    public void add(String id) {
        // Does nothing while the map is null; otherwise each add rewrites the whole map in
        // storage.
        if (wishlistIds == null) {
            return;
        }
        wishlistIds.put(id, "1");
        putMap("cache.wishlistids", wishlistIds);
    }

    public void remove(String id) {
        if (wishlistIds == null) {
            return;
        }
        // An unknown id returns before any write, so storage is touched only when the map actually
        // changes.
        if (!wishlistIds.containsKey(id)) {
            return;
        }
        wishlistIds.remove(id);
        putMap("cache.wishlistids", wishlistIds);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent holder) {
        refresh();
    }

    @Subscribe
    public void onEventMainThread(ToggleHolder holder) {
        if (AppState.getInstance().loggedIn && !holder.enabled) {
            reset();
        }
    }

    public void reset() {
    }
}
