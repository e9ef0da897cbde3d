/*
 * Keeps in the search_report table the search id that led to each product, with an expiry 15 days
 * after the last save. saveSearchId checks for the product's row, then updates it or inserts a new
 * one. getSearchId returns the id only while it is unexpired and deletes expired rows as it reads
 * them. Every method opens its own database handle, closes it in finally, and records exceptions
 * instead of throwing, so failures show up as an empty id or a missed write.
 */
package com.zenvitor.app.module.search.report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.database.DatabaseHelper;

public class SearchReportStore {

  /**
   * Created lazily by ensureDbHelper; it is public, so a caller may set it first.
   */
  public static DatabaseHelper dbHelper;
  //保存15天
  public static long expireMillis = 1000 * 60 * 60 * 24 * 15;

  private static void ensureDbHelper() {
    if (dbHelper == null) {
      dbHelper = DatabaseHelper.getInstance();
    }
  }

  public static void updateSearchId(String productId, String searchId) {
    ensureDbHelper();
    SQLiteDatabase db = null;
    try {
      db = dbHelper.openWritable();
      db.beginTransaction();
      // An update also resets the expiry, so a re-saved product gets a fresh 15 days.
      long expiredTime = System.currentTimeMillis() + expireMillis;
      SQLiteStatement sts = db.compileStatement("UPDATE search_report set search_id=?,expired_time=? where product_id=?");
      sts.bindString(1, searchId);
      sts.bindLong(2, expiredTime);
      sts.bindString(3, productId);
      sts.execute();
      db.setTransactionSuccessful();
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    } finally {
      DatabaseHelper.getInstance().closeDatabase(db);
    }
  }

  private static boolean hasSearchId(String productId) {
    ensureDbHelper();
    Cursor c = null;
    SQLiteDatabase db = null;
    try {
      db = dbHelper.openReadable();
      c = db.rawQuery("select product_id from search_report where product_id=?", new String[]{productId});
      if (c.moveToNext()) {
        return true;
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    } finally {
      DatabaseHelper.getInstance().closeDatabaseAndCursor(db, c);
    }
    return false;
  }

  public static void saveSearchId(String productId, String searchId) {
    // An existing row is updated rather than inserted, so this path keeps one row per product.
    if (hasSearchId(productId)) {
      updateSearchId(productId, searchId);
      return;
    }
    ensureDbHelper();
    SQLiteDatabase db = null;
    try {
      db = dbHelper.openWritable();
      long expiredTime = System.currentTimeMillis() + expireMillis;
      db.beginTransaction();
      SQLiteStatement sts = db.compileStatement("INSERT INTO search_report(product_id, search_id, expired_time) VALUES (?, ?, ?)");
      sts.bindString(1, productId);
      sts.bindString(2, searchId);
      sts.bindLong(3, expiredTime);
      sts.execute();
      db.setTransactionSuccessful();
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    } finally {
      DatabaseHelper.getInstance().closeDatabase(db);
    }
  }

  public static String getSearchId(String productId) {
    ensureDbHelper();
    Cursor c = null;
    SQLiteDatabase db = null;
    try {
      db = dbHelper.openReadable();
      c = db.rawQuery("select search_id,expired_time from search_report where product_id=?", new String[]{productId});

      if (c.moveToNext()) {
        long expiredTime = c.getLong(c.getColumnIndex("expired_time"));
        // An expiry equal to the current time already counts as expired.
        if (expiredTime <= System.currentTimeMillis()) {
          //清除过时的search_id
          deleteSearchId(productId);
          return "";
        } else {
          return c.getString(c.getColumnIndex("search_id"));
        }
      }
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    } finally {
      DatabaseHelper.getInstance().closeDatabaseAndCursor(db, c);
    }
    return "";
  }

  public static void deleteSearchId(String productId) {
    ensureDbHelper();
    SQLiteDatabase db = null;
    try {
      db = dbHelper.openWritable();
      db.execSQL("delete from search_report where product_id=?", new Object[]{productId});
    } catch (Throwable e) {
      CrashUtils.recordException(e);
    } finally {
      DatabaseHelper.getInstance().closeDatabase(db);
    }
  }
}
