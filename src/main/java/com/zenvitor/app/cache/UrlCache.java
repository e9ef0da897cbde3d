/*
 * Caches responses per URL in the url_cache table, each row carrying an add time and an expiry
 * time in epoch milliseconds. Writes always append a row, reads return the newest row whose expiry
 * is still in the future, and deleteExpired removes rows already past expiry. Errors are recorded
 * and swallowed.
 */
package com.zenvitor.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renveno.common.url.CrashUtils;
import com.zenvitor.app.database.DatabaseHelper;

public class UrlCache {

    public static DatabaseHelper database;

    public static void deleteExpired() {
        initDatabase();
        SQLiteDatabase db = null;
        try {
            db = database.openWritable();
            // A row whose validate_time equals now survives this delete, but get already skips it
            // because get needs validate_time strictly greater.
            db.execSQL("delete from url_cache where validate_time<" + (System.currentTimeMillis()));
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }

    private static void initDatabase() {
        if (database == null) {
            database = DatabaseHelper.getInstance();
        }
    }

    public static void put(String url, String json, int cache_days) {
        insert(url, json, cache_days);
    }

    public static String get(String url) {
        initDatabase();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        String json = null;

        try {
            db = database.openReadable();
            // Several rows may exist for one URL because insert never removes older ones; ordering
            // by add_time descending makes the most recent unexpired one win.
            cursor = db.rawQuery("select response from url_cache where url=? and validate_time>? order by add_time desc",
                    new String[]{url, String.valueOf(System.currentTimeMillis())});
            if (cursor.moveToNext()) {
                json = cursor.getString(0);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
        return json;
    }

    public static void insert(String url, String json, int cache_days) {
        initDatabase();

        SQLiteDatabase db = null;
        try {
            db = database.openWritable();
            // One day is 86,400,000 ms; for example cache_days 3 at now = 1,000 gives 1,000 +
            // 259,200,000 = 259,201,000. The long literal keeps the product in long arithmetic,
            // and zero or negative days give a row that get never returns.
            long validateTime = System.currentTimeMillis() + (cache_days * 86400000L);
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement("INSERT INTO url_cache(url, response, add_time, validate_time) VALUES (?, ?, ?, ?)");
            statement.bindString(1, url);
            statement.bindString(2, json);
            statement.bindLong(3, System.currentTimeMillis());
            statement.bindLong(4, validateTime);
            statement.execute();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }

}
