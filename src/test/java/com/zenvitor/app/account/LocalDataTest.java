package com.zenvitor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.config2.AppConfigDao;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.home.model.FullscreenAdModel;
import com.zenvitor.app.module.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app's SQLite tables as the program fills and reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class LocalDataTest {

    @After
    public void signOut() {
        AccountRun.reset();
    }

    /**
     * The main screen keeps the shop's fullscreen ad in bg_config for the next splash; a search keeps its
     * keyword in search_history, the search screen lists it, and Delete empties the table.
     */
    @Test
    public void configAndSearchHistoryKeptInTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRun.session(app, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FullscreenAdModel ad = null;
        long end = System.currentTimeMillis() + 10000;
        while ((ad = AppConfigDao.getFullscreenAd()) == null && System.currentTimeMillis() < end) {
            AppRun.waitForText(main, "\u0000", 100);
        }
        assertTrue(ad != null && ad.bannersImage.endsWith("img/ad.jpg"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("linen shirt", true);
        AppRun.waitForText(search, "\u0000", 300);
        assertEquals("linen shirt", HistoryDao.getSearchHistory(0).get(0));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(AppRun.waitForText(again, "linen shirt", 2000).contains("linen shirt"));
        again.findViewById(R.id.iv_clear_history).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AccountRun.clickText(confirm.getWindow().getDecorView(), "Delete"));
        assertTrue(HistoryDao.getSearchHistory(0).isEmpty());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
