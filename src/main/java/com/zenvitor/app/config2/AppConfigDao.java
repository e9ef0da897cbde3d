/*
 * Reads and writes single-keyword rows in the bg_config table: a full-screen ad stored as JSON
 * under "fullscreenAd", and a launch counter under "launch". Each method first calls initDatabase
 * to set the shared helper, then opens the database. It closes the database and any cursor in a
 * finally block. Each method records any Throwable through CrashUtils instead of passing it on, so
 * callers see only a default result: null, 0 or nothing.
 */
package com.zenvitor.app.config2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renveno.common.url.CrashUtils;

import com.google.gson.Gson;
import com.zenvitor.app.module.home.model.FullscreenAdModel;
import com.zenvitor.app.database.DatabaseHelper;

public class AppConfigDao {

    /**
     * Set lazily by initDatabase; every public method calls that first.
     */
    public static DatabaseHelper dbManager;

    public static void saveFullscreenAd(FullscreenAdModel fullscreenAd) {
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbManager.openWritable();
            // Any existing row is deleted first, so at most one fullscreenAd row remains after a
            // successful save; the delete runs before the transaction, not inside it.
            cursor = db.rawQuery("select * from bg_config where keyword='fullscreenAd'", new String[]{});
            if (cursor.moveToNext()) {
                db.execSQL("delete from bg_config where keyword='fullscreenAd'");
            }
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement("INSERT INTO bg_config(keyword, json) VALUES (?, ?)");
            stmt.bindString(1, "fullscreenAd");
            stmt.bindString(2, fullscreenAd.toJson());
            stmt.execute();
            db.setTransactionSuccessful();

        } catch (Throwable t) {
            // A failed save is swallowed, and the caller cannot tell it from success.
            CrashUtils.recordException(t);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
    }

    public static FullscreenAdModel getFullscreenAd() {
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        FullscreenAdModel fullscreenAd;
        try {
            db = dbManager.openReadable();
            cursor = db.rawQuery("select json from bg_config where keyword='fullscreenAd'", new String[]{});
            // No stored ad gives null, the same result as any error in the catch below.
            if (!cursor.moveToNext()) {
                return null;
            }
            String json = cursor.getString(0);
            fullscreenAd = new Gson().fromJson(json, FullscreenAdModel.class);

        } catch (Throwable t) {
            CrashUtils.recordException(t);
            return null;
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }

        return fullscreenAd;
    }

    /**
     * Increments the App Launch Counter and retrieves the updated num of launches
     *
     * @return int the app launch count including this launch
     */
    public static int incrementLaunchCount() {
        initDatabase();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            db = dbManager.openWritable();
            // With a row, the old value is read before the update, then count++ makes it stored+1;
            // for example, 4 is stored, the row becomes 5 and 5 is returned. Without a row, 1 is
            // inserted and 0 becomes 1.
            cursor = db.rawQuery("select counter from bg_config where keyword='launch'", new String[]{});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                db.execSQL("update bg_config set counter=counter+1 where keyword='launch'");
            } else {
                db.beginTransaction();
                SQLiteStatement stmt = db.compileStatement("INSERT INTO bg_config(keyword, counter) VALUES (?, ?)");
                stmt.bindString(1, "launch");
                stmt.bindLong(2, 1);
                stmt.execute();
                db.setTransactionSuccessful();
            }
            count++;
        } catch (Throwable t) {
            // Here count++ is skipped, so a failure returns 0, or the stored value if the failure
            // came after the read.
            CrashUtils.recordException(t);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }

        return count;
    }

    private static void initDatabase() {
        if (dbManager == null) {
            dbManager = DatabaseHelper.getInstance();
        }
    }

    public static void clearFullscreenAd() {
        initDatabase();
        SQLiteDatabase db = null;
        try {
            db = dbManager.openWritable();
            // After this, getFullscreenAd returns null until the next save.
            db.execSQL("delete from bg_config where keyword='fullscreenAd'");
        } catch (Throwable t) {
            CrashUtils.recordException(t);
        } finally {
            // No cursor is opened here, so only the database is closed.
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }
}
