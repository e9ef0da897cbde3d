/*
 * Stores one JSON string per keyword in the bg_cache table of the shared database helper. Each
 * call opens the database, runs its statement and closes database and cursor in finally. Every
 * error is recorded through CrashUtils and becomes false, null or a skipped write instead of being
 * thrown.
 */
package com.zenvitor.app.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renveno.common.url.CrashUtils;
import com.zenvitor.app.database.DatabaseHelper;

public class BgCacheDb {

    /**
     * Filled lazily from DatabaseHelper.getInstance() by initDatabase, which every public entry
     * point calls first.
     */
    public static DatabaseHelper database;

    private static void initDatabase() {
        if (database == null) {
            database = DatabaseHelper.getInstance();
        }
    }

    public static boolean hasKey(String keyword) {
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = database.openReadable();
            cursor = db.rawQuery("select keyword from bg_cache where keyword=?", new String[]{keyword});
            // True when at least one row matches the keyword.
            return cursor.moveToNext();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
            return false;
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
    }

    public static String load(String keyword) {
        // Stays null for a missing keyword or a failed query, so callers must check for null.
        String json = null;
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = database.openReadable();
            cursor = db.rawQuery("select json from bg_cache where keyword=?", new String[]{keyword});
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

    public static void save(String keyword, String json) {
        insert(keyword, json);
    }

    public static void insert(String keyword, String json) {
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = database.openWritable();
            // Deleting any existing row before inserting keeps each keyword to a single row, so
            // load, which reads only the first match, sees the latest value.
            cursor = db.rawQuery("select * from bg_cache where keyword=?", new String[]{keyword});
            if (cursor.moveToNext()) {
                db.execSQL("delete from bg_cache where keyword=?", new Object[]{keyword});
            }
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement("INSERT INTO bg_cache(keyword, json, update_time) VALUES (?, ?, ?)");
            statement.bindString(1, keyword);
            statement.bindString(2, json);
            // update_time records the moment of the write in epoch milliseconds.
            statement.bindLong(3, System.currentTimeMillis());
            statement.execute();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
    }

}
