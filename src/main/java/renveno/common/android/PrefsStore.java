/*
 * Wraps the default SharedPreferences for the given context behind the PreferenceStore interface,
 * and looks the preferences up again on every call through getPreferences. If that lookup throws,
 * the error is logged with Timber and most methods fall back: reads return their default, writes
 * and removals are skipped, and the two counters report true. Writes go through an editor and
 * apply(), which updates the in-memory values at once and writes to disk in the background.
 * putObject turns any object into JSON with Gson and stores it as a string.
 */
package renveno.common.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.PreferenceStore;

import com.google.gson.Gson;

import timber.log.Timber;

import org.apache.commons.lang3.StringUtils;

public class PrefsStore implements PreferenceStore {

	/**
	 * Kept only so the default preferences can be looked up on each call.
	 */
	private Context context;

	public PrefsStore(Context context) {
		this.context = context;
	}

	/**
	 * Returns null instead of throwing when the lookup fails, which is why most callers test for
	 * null.
	 */
	private SharedPreferences getPreferences() {
		try {
			return PreferenceManager.getDefaultSharedPreferences(context);
		} catch (Exception ex) {
			Timber.e(ex);
		}

		return null;
	}

	@Override
	public String getString(String key, String defaultValue) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return defaultValue;

		// The default value also passes through StringUtils.defaultString, just like a stored value.
		String val = sp.getString(key, defaultValue);

		// defaultString turns null into "", so a null defaultValue for a missing key comes back as
		// an empty string.
		return StringUtils.defaultString(val);
	}

	// Returns true only the first time it is called for a key, and marks the key as seen
	@Override
	public boolean isFirstTime(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return true;

		// A key that was never written reads 0, so the first call stores 1 and returns true, and
		// later calls read 1 and return false. A positive value already written by putInt or
		// addToInt makes even the first call return false. A stored zero or negative value counts
		// as unseen and is overwritten with 1.
		int val = sp.getInt(key, 0);

		boolean done = false;

		if (val > 0) {
			done = false;
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(key, 1);
			editor.apply();
			done = true;
		}

		return done;
	}

	// Counts calls for a key and returns true once it has been counted three times
	@Override
	public boolean isSet(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return true;

		// Trace: calls one to three read 0, 1 and 2, store 1, 2 and 3, and return false. The
		// fourth and every later call reads 3 and returns true without writing.
		int val = sp.getInt(key, 0);

		boolean done = false;

		if (val >= 3) {
			done = true;
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(key, ++val);
			editor.apply();
		}

		return done;
	}

	@Override
	public void remove(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.apply();
	}

	@Override
	public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		getPreferences().registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public String getString(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return null;

		// A missing key reads as "" before it is handed to StringUtils.defaultString.
		String val = sp.getString(key, "");

		// Unlike getString(key, defaultValue), this returns null rather than "" when the
		// preferences can't be loaded.
		return StringUtils.defaultString(val);
	}

	@Override
	public int getInt(String key) {
		SharedPreferences sp = getPreferences();

		int val = 0;

		// A value stored under the key with another type, such as a string, makes getInt throw
		// ClassCastException, which is read here as 0.
		try {
			val = sp.getInt(key, 0);
		} catch (ClassCastException cast) {
			val = 0;
		}

		return val;
	}

	// Adds the given amount to the stored value
	@Override
	public void addToInt(String key, int i) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		// A missing key counts from 0: addToInt(k, 5) on a fresh key stores 5, and a following
		// addToInt(k, -2) leaves 3.
		int val = sp.getInt(key, 0);

		val += i;

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, val);
		editor.apply();
	}

	@Override
	public boolean getBoolean(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return false;

		boolean val = sp.getBoolean(key, false);

		return val;
	}

	@Override
	public void putObject(String name, Object object) {
		// A new Gson is built on each call. The JSON goes through putString, so it is skipped in
		// the same way when the preferences can't be loaded.
		Gson gson = new Gson();
		String json = gson.toJson(object);
		putString(name, json);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return defaultValue;

		int val = sp.getInt(key, defaultValue);

		return val;
	}

	@Override
	public void putString(String key, String value) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.apply();
	}

	@Override
	public void putInt(String key, int value) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	@Override
	public void putLong(String key, long value) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	@Override
	public void putBoolean(String name, boolean val) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return;

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(name, val);
		editor.apply();
	}

	@Override
	public long getLong(String key) {
		SharedPreferences sp = getPreferences();
		if (sp == null) return 0;

		return sp.getLong(key, 0);
	}
}
