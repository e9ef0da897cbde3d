/*
 * Key-value storage contract for strings, ints, longs, booleans and objects, with presence checks,
 * removal and change listeners on the underlying SharedPreferences.
 */
package app.prefs;

import android.content.SharedPreferences;

/**
 *
 *  持久化存储接口
 */
public interface PreferenceStore {
    String getString(String key, String defValue);

    String getString(String key);

    void putString(String key, String value);

    int getInt(String key);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    void addToInt(String key, int value);

    long getLong(String key);

    void putLong(String key, long value);

    boolean isFirstTime(String key);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key);

    boolean isSet(String key);

    void remove(String key);

    void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void putObject(String key, Object obj);
}
