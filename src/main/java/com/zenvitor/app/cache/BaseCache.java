/*
 * Gives cache subclasses string storage keyed by keyword in the shared bg_cache table, plus map
 * helpers that turn a HashMap into JSON with Gson before storing it and back into a HashMap after
 * loading.
 */
package com.zenvitor.app.cache;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

public abstract class BaseCache {
    protected Context context;

    public BaseCache(Context context) {
        this.context = context;
    }

    public void put(String keyword, String json) {
        BgCacheDb.save(keyword, json);
    }

    public String getString(String keyword) {
        String json = BgCacheDb.load(keyword);
        return json;
    }

    public boolean contains(String keyword) {
        return BgCacheDb.hasKey(keyword);
    }

    public void putMap(String keyword, HashMap map) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        put(keyword, json);
    }

    /**
     * Returns null when the key has no row, because load then yields null and Gson maps a null
     * string to null.
     */
    public HashMap getMap(String keyword) {
        Gson gson = new Gson();
        String json = BgCacheDb.load(keyword);
        return gson.fromJson(json, HashMap.class);
    }
}
