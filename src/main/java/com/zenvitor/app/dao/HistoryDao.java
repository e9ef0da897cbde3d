/*
 * Keeps two usage histories in the shared SQLite database: per-category visit counts in
 * cate_history and searched keywords in search_history. Every public method gets a connection from
 * the static dbHelper, runs its statements and closes the connection in finally through
 * DatabaseHelper. Any Throwable is passed to CrashUtils instead of being thrown, so callers see a
 * failure only as a missing write or an empty list. init must run before any other call.
 */
package com.zenvitor.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * 历史记录
 */

public class HistoryDao {
    /**
     * Set only by init; while it is null, every method fails inside its try block and only reports
     * the exception.
     */
    private static DatabaseHelper dbHelper;

    public static void init() {
        dbHelper = DatabaseHelper.getInstance();
    }

    /**
     * A first visit inserts the row with visit_count 0 and the UPDATE then raises it to 1; each
     * later visit adds 1 and refreshes update_time. Empty or null ids return at once, and a
     * non-numeric id throws at Long.parseLong and is only reported.
     */
    public static void recordCategoryVisit(String cateId) {
        if (TextUtils.isEmpty(cateId)) {
            return;
        }
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            // hasCategory and insertCategory each open and close their own connection before this
            // method opens its own for the UPDATE.
            if (!hasCategory(cateId)) {
                insertCategory(cateId);
            }
            db = dbHelper.getWritableDatabase();
            stat = db.compileStatement("UPDATE cate_history set update_time=?,visit_count=visit_count+1 where cate_id=?");
            stat.bindLong(1, System.currentTimeMillis());
            stat.bindLong(2, Long.parseLong(cateId));
            stat.execute();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }

    private static void insertCategory(String cateId) {
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            db = dbHelper.openWritable();
            db.beginTransaction();
            stat = db.compileStatement("INSERT INTO cate_history(cate_id,visit_count,update_time) VALUES (?,?,?)");
            stat.bindLong(1, Long.parseLong(cateId));
            // Starts at 0 because recordCategoryVisit runs its increment right after the insert,
            // so the first visit ends at 1.
            stat.bindLong(2, 0);
            stat.bindLong(3, System.currentTimeMillis());
            stat.execute();
            // This only marks the transaction. The commit happens when closeDatabase ends it in
            // finally, and without this mark that end rolls the insert back.
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }

    /**
     * The id is passed as a string query argument. Any matching row gives true, and a query
     * failure also gives false, which leads the caller to insert.
     */
    private static boolean hasCategory(String cateId) {
        if (TextUtils.isEmpty(cateId)) {
            return false;
        }
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.openReadable();
            cursor = db.rawQuery("select cate_id from cate_history where cate_id=?", new String[]{cateId});
            return cursor.moveToNext();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
        return false;
    }

    /**
     * An existing keyword gets hits+1 and a new add_time, which moves it to the front of
     * getSearchHistory; a new keyword is inserted with hits 1. The lookup and the write share one
     * connection.
     */
    public static void recordSearchKeyword(String keyword) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        SQLiteStatement stat = null;
        try {
            db = dbHelper.openWritable();
            cursor = db.rawQuery("select keyword from search_history where keyword=?", new String[]{keyword});
            if (cursor.moveToNext()) {
                stat = db.compileStatement("UPDATE search_history set add_time=?,hits=hits+1 where keyword=?");
                stat.bindLong(1, System.currentTimeMillis());
                stat.bindString(2, keyword);
                stat.execute();
            } else {
                // Uses the same commit-on-close pattern as insertCategory; the UPDATE branch runs
                // without an explicit transaction.
                db.beginTransaction();
                stat = db.compileStatement("INSERT INTO search_history(keyword, add_time, hits) VALUES (?, ?, ?)");
                stat.bindString(1, keyword);
                stat.bindLong(2, System.currentTimeMillis());
                stat.bindLong(3, 1);
                stat.execute();
                db.setTransactionSuccessful();
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }
    }

    /**
     * Pages are 1-based and hold 20 rows each, newest add_time first. A failed query returns
     * whatever rows were read before the failure, possibly none.
     */
    public static ArrayList<String> getSearchHistory(int page) {
        // This is the offset for LIMIT offset,count: page 1 gives 0 (rows 1–20) and page 3 gives
        // 40 (rows 41–60).
        int start = (page - 1) * 20;
        ArrayList<String> historyList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.openReadable();
            cursor = db.rawQuery(
                    "select keyword from search_history order by add_time desc " + "limit " + start + ",20",
                    new String[]{});
            while (cursor.moveToNext()) {
                String temp = cursor.getString(0);
                historyList.add(temp);
            }
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabaseAndCursor(db, cursor);
        }

        return historyList;
    }

    /**
     * Removes every search_history row; cate_history is left untouched.
     */
    public static void clearSearchHistory() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.openReadable();
            db.execSQL("delete from search_history");
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        } finally {
            DatabaseHelper.getInstance().closeDatabase(db);
        }
    }

}
