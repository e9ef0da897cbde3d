/*
 * Provides one process-wide SQLiteOpenHelper whose connections are opened per call and released by
 * its own close helpers, which the DAOs call in finally blocks. getInstance builds it lazily from
 * the application context, and openReadable/openWritable hand out connections. closeDatabase and
 * closeDatabaseAndCursor end any pending transaction and then close the cursor and connection.
 * They log failures instead of throwing them.
 */
package com.zenvitor.app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.BaseApplication;

import java.io.Closeable;

import logging.core.AppLogger;

/**
 * Opens "dallatix.db" at schema VERSION; onCreate builds the full current schema and onUpgrade
 * patches older files, so a new table or column must be added in both places.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes existing files go through onUpgrade. Each step there is guarded by
     * oldVersion below its target, so a file at any older version reaches this one.
     */
    private static final int VERSION = 4;

    private static DatabaseHelper instance = null;

    public DatabaseHelper(Context context) {
        super(context, "dallatix.db", null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. On first launch a
     * writable open forces the database file and onCreate to run now; that connection is closed
     * right away and a failure is only logged.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(BaseApplication.getAppContext());
            // 首次启动时打开并关闭一次可写数据库，使数据库被创建
            if (AppState.getInstance().firstLaunch) {
                try {
                    DatabaseHelper helper = instance;
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.close();
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }
            return instance;
        }
        return instance;
    }

    public SQLiteDatabase openReadable() {
        return instance.getReadableDatabase();
    }

    public SQLiteDatabase openWritable() {
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.log("DB onCreate");
        // All tables are created inside one try. A failing statement skips every CREATE after it,
        // and the exception is only reported, so it does not leave onCreate.
        try {
            // 类目的排名表
            db.execSQL("CREATE TABLE cate_rank"
                    + "(cate_id long, rank long, level long, ban long,level_count long, update_time long)");
            // 用户浏览过的产品细节保存
            db.execSQL("CREATE TABLE product_history "
                    + "(product_id varchar, product_json text,hits long, add_time long)");
            // 搜索历史记录表
            db.execSQL("CREATE TABLE search_history"
                    + "(keyword varchar,add_time long,hits long)");
            // 类目访问记录表
            db.execSQL("CREATE TABLE cate_history"
                    + "(cate_id long,visit_count long,level long,last_sort varchar,last_direct varchar,update_time long)");
            // 配置表
            db.execSQL("CREATE TABLE bg_config"
                    + "(keyword varchar, json varchar,counter long, config_time long, "
                    + "config_val_1 varchar, config_val_2 varchar)");
            // 本地缓存表，通用
            db.execSQL("CREATE TABLE bg_cache"
                    + "(keyword varchar, json BLOB, update_time long)");
            // 类目表风格设置表
            db.execSQL("CREATE TABLE cate_style"
                    + "(cate_id varchar,list_style varchar,order_type varchar,direct varchar,bk_1 varchar,bk_2 varchar,bk_3 varchar)");
            // 可持久化URL存储的缓存表，通用
            db.execSQL("CREATE TABLE url_cache"
                    + "(url varchar, response BLOB, add_time long, validate_time long)");
            // 搜索埋点关键信息 搜索ID 有效过程 产品ID
            db.execSQL("CREATE TABLE search_report"
                    + "(product_id varchar,search_id varchar,expired_time long)");

        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AppLogger.log("onUpgrade");
        try {
            // A file at version 2 opened at 4 runs this step and the next; a file at 3 runs only
            // the ALTER. Fresh installs skip both, since onCreate already includes search_report
            // and level_count.
            if (newVersion > oldVersion && oldVersion < 3) {
                // 升级到3版本时新增搜索埋点关键信息表
                db.execSQL("CREATE TABLE search_report"
                        + "(product_id varchar,search_id varchar,expired_time long)");
            }

            if (newVersion > oldVersion && oldVersion < 4) {
                // 升级到4版本时修改cate_rank表
                db.execSQL("ALTER TABLE cate_rank ADD COLUMN level_count long");
            }
            CrashUtils.logMessage("db version update success current version to" + newVersion);
        } catch (Throwable e) {
            // On failure the version log above is skipped, and a step that threw leaves later
            // steps unrun.
            CrashUtils.logMessage("db version update exception");
            CrashUtils.recordException(e);
        }
    }

    /**
     * Null is ignored, and close failures are reported rather than thrown, so cleanup in finally
     * blocks cannot throw from here.
     */
    public void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            CrashUtils.recordException(e);
        }
    }

    /**
     * Ending a transaction that was marked successful commits it; otherwise it rolls back. DAO
     * writes are therefore decided here. A null or already closed database is skipped, and close
     * errors are only logged.
     */
    public void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    public void closeDatabaseAndCursor(SQLiteDatabase db, Cursor cursor) {
        // Cursor is a Closeable from API 16, so closeQuietly can take it there. The check below
        // still closes the cursor directly on any version if it is open.
        if (Build.VERSION.SDK_INT >= 16) {
            closeQuietly(cursor);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        closeDatabase(db);
    }

}
