/*
 * Reads the zones text cached under "zones_list". It returns an empty string when the key is
 * absent, and CountryCache treats that as the cue to fall back to CountryLoader.
 */
package com.zenvitor.app.module.account.country;

import android.content.Context;

import com.zenvitor.app.cache.BaseCache;

public class ZonesRequest extends BaseCache {
    public ZonesRequest(Context context) {
        super(context);
    }

    public String fetchZones() {
        if (contains("zones_list")){
            return getString("zones_list");
        }
        return "";
    }
}
