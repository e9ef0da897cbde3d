/*
 * Converts every key of a JSONObject into a HashMap entry, reading values as strings, doubles or
 * booleans, or building a value-to-key map from strings. Each method walks object.keys() and reads
 * each value with the matching typed getter. Any JSONException is recorded through CrashUtils
 * instead of being thrown, so a bad value never stops the conversion.
 */
package com.zenvitor.app.module.detail.navigation;

import renveno.common.url.CrashUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaps {

    public static HashMap<String, String> toStringMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator keys = object.keys();
        String key;
        String value = null;
        while (keys.hasNext()) {
            key = (String) keys.next();
            try {
                value = object.getString(key);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
            map.put(key, value);
        }
        return map;
    }


    public static HashMap<String, Double> toDoubleMap(JSONObject object) {
        HashMap<String, Double> map = new HashMap<>();
        Iterator keys = object.keys();
        String key;
        Double value = null;
        while (keys.hasNext()) {
            key = (String) keys.next();
            try {
                // getDouble fails with JSONException when the value cannot be read as a number;
                // the key is still put into the map afterwards.
                value = object.getDouble(key);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Swaps keys and values: {"a":"x"} gives {"x":"a"}. When two keys share a value only one entry
     * survives, and which key wins depends on the unspecified key order.
     */
    public static HashMap<String, String> toInvertedStringMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        Iterator keys = object.keys();
        String key;
        String value = null;
        while (keys.hasNext()) {
            key = (String) keys.next();
            try {
                value = object.getString(key);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
            map.put(value, key);
        }
        return map;
    }


    public static HashMap<String, Boolean> toBooleanMap(JSONObject object) {
        HashMap<String, Boolean> map = new HashMap<>();
        Iterator keys = object.keys();
        String key;
        boolean value = false;
        while (keys.hasNext()) {
            key = (String) keys.next();
            try {
                value = object.getBoolean(key);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
            map.put(key, value);
        }
        return map;
    }

}
