/*
 * Gives map coordinates for a country code. The coordinates are read once, from the
 * country_location string array, into a static map the first time getInstance is called; unknown
 * or empty codes fall back to the US entry.
 */
package com.zenvitor.app.module.address.location;

import android.text.TextUtils;

import renveno.common.LibKit;

import com.google.android.gms.maps.model.LatLng;
import com.zenvitor.app.R;

import java.util.HashMap;

import timber.log.Timber;

public class CountryLocations {

    private static CountryLocations instance;
    /**
     * Static, and filled only by the first getInstance call, so getLatLng sees data only after
     * that call.
     */
    private static HashMap<String, LatLng> locations = new HashMap<>();

    static {
        String[][] strs = new String[][]{
                {"US", "36.2138506", "-113.7014302"},
                {"SA", "23.885942", "45.079162"},
                {"KW", "29.3278496", "47.675789"},
        };
    }

    private CountryLocations() {
    }

    public static CountryLocations getInstance() {
        if (instance == null) {
            instance = new CountryLocations();
            String[] array = LibKit.getContext().getResources().getStringArray(R.array.country_location);
            for (String item : array) {
                // Each item splits on runs of whitespace into code, latitude and longitude, e.g.
                // "AB 10.5 -20.25" maps AB to (10.5, -20.25); items with fewer than three parts
                // are skipped, and items with bad numbers are logged and skipped.
                String[] infos = item.split("\\s+");
                if (infos.length >= 3) {
                    try {
                        double lat = Double.parseDouble(infos[1]);
                        double lng = Double.parseDouble(infos[2]);
                        locations.put(infos[0], new LatLng(lat, lng));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            }
        }
        return instance;
    }

    public LatLng getLatLng(String countryCode) {
        if (!TextUtils.isEmpty(countryCode) && locations.containsKey(countryCode)) {
            return locations.get(countryCode);
        }
        // Returns null if the resource holds no US line.
        return locations.get("US");
    }

}
