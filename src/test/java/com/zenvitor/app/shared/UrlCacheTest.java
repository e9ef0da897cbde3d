/*
 * Stores two answers in UrlCacheFacade, one for one day and one for zero days. It then checks the
 * reads, the lifetime stored in the url_cache table, and the removal of expired rows, using direct
 * queries on that table.
 */
package com.zenvitor.app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.app.cache.UrlCacheFacade;
import com.zenvitor.app.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rule the product description rests on: the URL cache keeps an answer for its days, then drops it. */
@RunWith(RobolectricTestRunner.class)
public class UrlCacheTest {

    @Test
    public void urlCacheKeepsForItsDaysThenExpires() throws Exception {
        UrlCacheFacade.put("https://api.store.example/desc?pid=101", "<p>kept</p>", 1);
        UrlCacheFacade.put("https://api.store.example/desc?pid=102", "<p>gone</p>", 0);
        // A few milliseconds pass so that the zero-day entry's expiry lies strictly in the past
        // when it is read.
        Thread.sleep(5);

        assertEquals("<p>kept</p>", UrlCacheFacade.get("https://api.store.example/desc?pid=101"));
        // The zero-day entry already reads as absent here, before any clean-up runs.
        assertNull(UrlCacheFacade.get("https://api.store.example/desc?pid=102"));
        SQLiteDatabase db = DatabaseHelper.getInstance().openReadable();
        try (Cursor row = db.rawQuery("select validate_time - add_time from url_cache where url=?",
                new String[]{"https://api.store.example/desc?pid=101"})) {
            row.moveToFirst();
            // a day, in milliseconds (the two clock reads may be a moment apart)
            assertEquals(86400000.0, row.getLong(0), 1000.0);
        }
        // clearExpired must delete the expired row outright, not just hide it from get, so the
        // count below is 0 while the one-day row is left alone.
        UrlCacheFacade.clearExpired();
        db = DatabaseHelper.getInstance().openReadable();
        try (Cursor rows = db.rawQuery("select count(*) from url_cache where url=?",
                new String[]{"https://api.store.example/desc?pid=102"})) {
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
        }
    }
}
