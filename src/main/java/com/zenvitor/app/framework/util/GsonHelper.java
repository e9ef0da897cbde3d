/*
 * Wraps a default Gson for converting between JSON text and objects, lists and string maps.
 * Callers obtain a helper through getInstance; the conversion methods then use the static gson
 * field that the constructor sets.
 */
package com.zenvitor.app.framework.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.AppLogger;

public class GsonHelper {
    private static Gson gson;
    private static GsonHelper instance;

    private GsonHelper() {
        gson = new GsonBuilder().create();
    }

    public static GsonHelper getInstance() {
        if (instance == null) {
            return new GsonHelper();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        try {
            return gson.toJson(src);
        } catch (Exception e) {
            AppLogger.error(e);
            // Serialisation failures are logged and returned as an empty string instead of being
            // thrown.
            return "";
        }
    }

    /**
     * 将json串转换为对象集合
     *
     * @param json  -json串
     * @param cName -Class
     */
    public <T> List<T> fromJsonList(String json, Class<T> cName) {
        List<T> list = new ArrayList<>();
        // The input must be a JSON array; any other input makes getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(new Gson().fromJson(elem, cName));
        }

        return list;
    }

    public HashMap<String, String> fromJsonMap(String json) {
        // The anonymous subclass keeps the generic HashMap<String, String> type so that Gson
        // builds that kind of map.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return getGson().fromJson(json, type);
    }
}
