package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.widget.SearchView;

import com.zenvitor.app.R;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 15: search from the category tab: hot words, suggestions while typing, submit to results, history kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SearchTest {

    @Test
    public void hotWordsSuggestionsSubmitAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = BrowseRun.main(app);
        main.findViewById(R.id.menu_categories).performClick();
        BrowseRun.await(main, "Women");
        main.findViewById(R.id.fl_search).performClick();
        SearchActivity search = BrowseRun.follow(app, SearchActivity.class);
        BrowseRun.await(search, "sneakers"); // a hot word from the shop

        SearchView input = search.findViewById(R.id.sv_search);
        input.setQuery("ear", false);
        BrowseRun.await(search, "earbuds"); // suggestion for what is typed

        input.setQuery("earbuds", true);
        CategoryProductListActivity results = BrowseRun.follow(app, CategoryProductListActivity.class);
        assertEquals("earbuds", results.getIntent().getStringExtra("category_keyword"));
        BrowseRun.await(results, "$15.00");
        assertTrue(HistoryDao.getSearchHistory(0).contains("earbuds"));
    }
}
