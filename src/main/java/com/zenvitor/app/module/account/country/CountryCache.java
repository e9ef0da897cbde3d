/*
 * Fills one static country list on a background thread and hands it out to callers. load reads the
 * zones text from the ZonesRequest cache and falls back to CountryLoader.readZonesFile when that
 * text is empty. A non-empty result is parsed into the list, and then a ReferralMarker is posted
 * on EventBus. getCountries starts a load when the list is empty and returns the shared list at
 * once, so a caller may see it empty until the worker thread fills it.
 */
package com.zenvitor.app.module.account.country;

import android.content.Context;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.dallatix.countrylayout.loader.CountryLoader;
import com.dallatix.countrylayout.model.Country;
import com.zenvitor.app.event.ReferralMarker;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryCache {

    private final static List<Country> countries = new ArrayList<>();
    /**
     * Keeps a second load from starting while one runs. It is cleared only after a non-empty
     * response is parsed.
     */
    public static boolean loading = false;

    public static void load(final Context context) {
        if (loading) return;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZonesRequest zonesRequest = new ZonesRequest(context);
                    String response = zonesRequest.fetchZones();
                    if (StringUtils.isEmpty(response)) {
                        response = CountryLoader.readZonesFile(context);
                    }

                    if (response != null && response.length() > 0) {
                        // Parses into the same list object that getCountries has already returned
                        // to callers.
                        CountryLoader.parseCountries(countries, response);
                        // 通知访客信息更改
                        EventBusUtils.post(new ReferralMarker());
                        loading = false;
                    }

                    //记录请求接口时间
                    LibKit.getSession().putLong("zones_time", System.currentTimeMillis());
                } catch (Exception e) {
                    // Failures are recorded and not rethrown, so the thread ends quietly and
                    // loading keeps its value.
                    CrashUtils.recordException(e);
                }
            }
        }).start();
    }

    /**
     * The returned list is the shared static instance, not a copy.
     */
    public static List<Country> getCountries(Context context) {
        if (countries.size() == 0)
            load(context);
        return countries;
    }
}
