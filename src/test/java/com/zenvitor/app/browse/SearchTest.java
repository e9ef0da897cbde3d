package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.widget.SearchView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.TestShop;

/** Search from the category tab: hot words, suggestions while typing, results, history kept and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchTest {

    private static SearchActivity openSearch(Application app, MainActivity main) throws Exception {
        main.findViewById(R.id.menu_categories).performClick();
        BrowseRun.await(main, "Women");
        main.findViewById(R.id.fl_search).performClick();
        return BrowseRun.follow(app, SearchActivity.class);
    }

    @Test
    public void hotWordsSuggestionSearchesAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity search = openSearch(app, BrowseRun.main(app));
        BrowseRun.await(search, "sneakers"); // a hot word from the shop

        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("ear", false);
        android.view.View related = search.findViewById(R.id.rv_search_related_words);
        for (int i = 0; i < 100 && BrowseRun.find(related, "earbuds") == null; i++) {
            AppRun.waitForText(search, "\u0000", 100); // the suggestion for what is typed
        }
        BrowseRun.tap(BrowseRun.find(related, "earbuds"));
        CategoryProductListActivity results = BrowseRun.follow(app, CategoryProductListActivity.class);
        assertEquals("earbuds", results.getIntent().getStringExtra("category_keyword"));
        BrowseRun.await(results, "$15.00");
        assertTrue(HistoryDao.getSearchHistory(0).contains("earbuds"));
    }

    /** A product tapped in the results is reported to the search collector under the search it came from. */
    @Test
    public void resultTapReachesTheSearchCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = TestShop.get();
        SearchActivity search = openSearch(app, BrowseRun.main(app));
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("earbuds", true);
        CategoryProductListActivity results = BrowseRun.follow(app, CategoryProductListActivity.class);
        BrowseRun.tapText(results, "$15.00");
        BrowseRun.follow(app, ProductDetailActivity.class);
        ShopServer.Hit click = shop.await(ShopServer.SEARCH_CLICK, "pId", "103", 10000);
        assertNotNull(shop.received(ShopServer.SEARCH_DATA).toString(), click);
        assertEquals("earbuds", shop.searchReport(click.params.get("repId")).get(0).get("keyword"));
    }

    /** Clearing the recent searches (after the confirm) takes them off the screen. */
    @Test
    public void clearedHistoryLeavesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = BrowseRun.main(app);
        ((SearchView) openSearch(app, main).findViewById(R.id.sv_search)).setQuery("linen", true);
        BrowseRun.follow(app, CategoryProductListActivity.class);
        SearchActivity search = openSearch(app, main);
        BrowseRun.await(search, "linen");

        BrowseRun.tap(search.findViewById(R.id.iv_clear_history));
        BrowseRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        String shown = AppRun.waitForText(search, "\u0000", 300);
        assertTrue(shown, !shown.contains("linen") && shown.contains("sneakers"));
        assertTrue(HistoryDao.getSearchHistory(0).isEmpty());
        // Typing and then clearing the box brings back the recent section, still empty.
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("l", false);
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("", false);
        shown = AppRun.waitForText(search, "\u0000", 300);
        assertTrue(shown, !shown.contains("linen") && shown.contains("sneakers"));
    }
}
