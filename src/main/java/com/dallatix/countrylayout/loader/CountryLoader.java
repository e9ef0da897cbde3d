/*
 * Reads the asset file Zones.txt as text and parses it as a JSON array into Country objects, each
 * with an optional list of State objects. loadCountries chains readZonesFile and parseCountries,
 * and filterCountriesById builds on loadCountries to keep only the countries with the given ids.
 * Read and parse errors are printed and swallowed, so callers get an empty or partial list rather
 * than an exception.
 */
package com.dallatix.countrylayout.loader;

import android.content.Context;

import com.dallatix.countrylayout.model.Country;
import com.dallatix.countrylayout.model.State;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryLoader {

    /**
     * Lines are joined with no separator, so the result holds the file without its line breaks.
     * Returns an empty string if the asset cannot be opened or read.
     */
    public static String readAssetFile(String fileName, Context context) {
        String result = "";
        try {
            InputStreamReader is = new InputStreamReader(context.getResources()
                    .getAssets().open(fileName), "UTF-8");
            BufferedReader br = new BufferedReader(is);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<Country> loadCountries(Context context) {
        List<Country> countries = new ArrayList<>();
        String json = readZonesFile(context);
        // An empty file skips parsing and yields an empty list.
        if (json != null && json.length() > 0) {
            parseCountries(countries, json);
        }
        return countries;
    }

    /**
     * Appends to the given list. Single-letter keys map to fields, and a missing key leaves that
     * field null. A JSONException stops parsing but keeps the countries added before it, so the
     * list may be partial.
     */
    public static void parseCountries(List<Country> countries, String json) {
        try {
            JSONArray countryArray = new JSONArray(json);
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject object = countryArray.getJSONObject(i);
                Country country = new Country();
                if (object.has("a")) {
                    country.countryId = object.getString("a");
                }
                if (object.has("b")) {
                    country.conntryName = object.getString("b");
                }
                if (object.has("c")) {
                    country.simpleName = object.getString("c");
                }
                if (object.has("d")) {
                    country.phoneZoneId = object.getString("d");
                }
                if (object.has("z")) {
                    JSONArray stateJson = object.getJSONArray("z");
                    if (stateJson != null) {
                        // A country without a "z" key keeps statesList null rather than an empty
                        // list.
                        ArrayList<State> stateList = new ArrayList<>();
                        for (int j = 0; j < stateJson.length(); j++) {
                            JSONObject stateObj = stateJson.getJSONObject(j);
                            State state = new State();
                            if (stateObj.has("x")) {
                                state.stateId = stateObj.getString("x");
                            }
                            if (stateObj.has("y")) {
                                state.stateName = stateObj.getString("y");
                            }
                            stateList.add(state);
                        }
                        country.statesList = stateList;
                    }
                }

                countries.add(country);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String readZonesFile(Context context) {
        return readAssetFile("Zones.txt", context);
    }


    /**
     * Reloads and parses the whole file on each call, and returns null rather than an empty list
     * when no countries load. Results follow the order of ids: ids "b", "a" put country b first.
     * An id repeated in ids adds its country twice, and unknown ids are skipped.
     */
    public static List<Country> filterCountriesById(Context context, String... ids) {
        //加载所有国家数据
        List<Country> allCountries = loadCountries(context);
        if (allCountries.size() == 0) {
            return null;
        }
        List<Country> countries = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            for (int j = 0; j < allCountries.size(); j++) {
                Country country = allCountries.get(j);
                if (country.countryId.equals(id)) {
                    countries.add(country);
                }
            }
        }
        return countries;
    }
}
