package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.zenvitor.app.R;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 12-14: the category tree, the sub-category grid, and product lists by category or keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CategoryBrowseTest {

    /** Job 12: the Categories tab shows the shop's tree; a parent shows its children, a child opens its products. */
    @Test
    public void categoryTabShowsTreeAndOpensAChild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = BrowseRun.main(app);
        main.findViewById(R.id.menu_categories).performClick();
        BrowseRun.await(main, "Dresses");
        BrowseRun.tapText(main, "Electronics");
        BrowseRun.tapText(main, "Audio");
        CategoryProductListActivity list = BrowseRun.follow(app, CategoryProductListActivity.class);
        CategoryModel opened = (CategoryModel) list.getIntent().getSerializableExtra("category_data");
        assertEquals(21, opened.getCategoryId());
        BrowseRun.await(list, "Wireless Earbuds");
    }
}
