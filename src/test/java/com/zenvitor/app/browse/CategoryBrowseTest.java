/*
 * Checks category browsing against the test shop's catalogue: the Categories tab of the main
 * screen, the sub-category grid given its extras directly, and the product list's sorting and
 * price-range refine. Each path ends by building the started product list and waiting for a price
 * from the expected category. A small helper builds CategoryModel values carrying only an id and a
 * name.
 */
package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenvitor.app.AppRun;

import com.zenvitor.app.R;
import com.zenvitor.app.module.category.CategoriesChildActivity;
import com.zenvitor.app.module.category.CategoryProductActivity;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The category tree, the sub-category grid, and product lists by category or keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CategoryBrowseTest {

    /** The Categories tab shows the shop's tree; a parent shows its children, a child opens its products. */
    @Test
    public void categoryTabShowsTreeAndOpensAChild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = BrowseRun.main(app);
        // Switches the main screen to the Categories tab; the tree then loads from the shop.
        main.findViewById(R.id.menu_categories).performClick();
        BrowseRun.await(main, "Dresses");
        // Tapping a parent shows its children in place; tapping the child then starts the product
        // list.
        BrowseRun.tapText(main, "Electronics");
        BrowseRun.tapText(main, "Audio");
        CategoryProductListActivity list = BrowseRun.follow(app, CategoryProductListActivity.class);
        // The category arrives as a serialized CategoryModel under "category_data", so its id
        // tells which child was opened.
        CategoryModel opened = (CategoryModel) list.getIntent().getSerializableExtra("category_data");
        assertEquals(21, opened.getCategoryId());
        BrowseRun.await(list, "$15.00"); // the earbuds' group price
    }

    /** The sub-category grid (extras as HomeCateFragment passes them) shows its title and opens a child's product list. */
    @Test
    public void subCategoryGridOpensAChild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ArrayList<CategoryModel> children = new ArrayList<>();
        children.add(category(11, "Dresses"));
        children.add(category(12, "Shoes"));
        // The keys the grid reads: a String title and the child list as a Serializable ArrayList.
        Intent intent = new Intent(app, CategoriesChildActivity.class)
                .putExtra("title", "Women").putExtra("category_data", children);
        CategoriesChildActivity grid = Robolectric.buildActivity(CategoriesChildActivity.class, intent).setup().get();
        BrowseRun.await(grid, "Women"); // the title
        BrowseRun.tapText(grid, "Shoes");
        CategoryProductListActivity list = BrowseRun.follow(app, CategoryProductListActivity.class);
        BrowseRun.await(list, "$27.00"); // the sneakers' group price
    }

    /** A category's products, sorted newest first, then refined to a price range. */
    @Test
    public void productListSortsAndRefinesByPrice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        // createIntent fills the extras, the category among them, the same way for both list
        // screens tested here.
        Intent intent = CategoryProductListActivity.createIntent(app, 1, category(11, "Dresses"));
        CategoryProductListActivity list = Robolectric.buildActivity(CategoryProductListActivity.class, intent).setup().get();
        String shown = BrowseRun.await(list, "$25.00");
        // Popular first: the floral dress (sold 320, $19.99) before the linen one (sold 55, $25.00).
        assertTrue(shown, shown.indexOf("$19.99") < shown.indexOf("$25.00"));
        // The newest sort must put the linen dress ahead of the floral one.
        list.findViewById(R.id.cl_newest).performClick();
        shown = BrowseRun.await(list, "$19.99");
        assertTrue(shown, shown.indexOf("$25.00") < shown.indexOf("$19.99"));
        ((EditText) list.findViewById(R.id.edt_price_from)).setText("27");
        ((EditText) list.findViewById(R.id.edt_price_to)).setText("30");
        // tv_ok applies the range typed into the two price fields.
        list.findViewById(R.id.tv_ok).performClick();
        shown = BrowseRun.await(list, "$25.00");
        assertTrue(shown, shown.contains("$25.00") && !shown.contains("$19.99"));
    }

    /**
     * Only id and name are set; every other field keeps CategoryModel's default.
     */
    private static CategoryModel category(int id, String name) {
        CategoryModel model = new CategoryModel();
        model.setCategoryId(id);
        model.setCategoryName(name);
        return model;
    }

    /** The older product list screen (started by nothing in the app): the same extras list the category under its filter bar. */
    @Test
    public void olderProductListWithAttributeFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        // setClass keeps the extras createIntent built but sends them to CategoryProductActivity
        // instead.
        Intent intent = CategoryProductListActivity.createIntent(app, 1, category(11, "Dresses")).setClass(app, CategoryProductActivity.class);
        CategoryProductActivity list = Robolectric.buildActivity(CategoryProductActivity.class, intent).setup().get();
        // Waits on one dress's price, then both dresses must be listed before the filter bar
        // labels are checked.
        String shown = BrowseRun.await(list, "$25.00");
        assertTrue(shown, shown.contains("$19.99"));
        assertTrue(shown, shown.contains("Sort") && shown.contains("Refine")); // the drop-down filter bar
    }
}
