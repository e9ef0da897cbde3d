/*
 * Builds and drives the tabs of a category product list's drop-down menu: an optional category
 * picker, a sort list and a refine tab that opens the side drawer. bind assembles the tab titles
 * and the matching content views in the same order, hands both to DropDownMenu and routes tab
 * clicks. Sort taps and the category page's OK and Reset buttons store the new sortValue or
 * selectedValue. Then notifyChanged closes the menu and calls the registered
 * CategorySelectionListener. Category rows come either from the cached sub-categories of
 * categoryId or, on non-category pages in mode 2, from an asynchronous load.
 */
package com.zenvitor.app.module.category.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renveno.common.analytics.EventBuilder;
import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.exception.CategoriesException;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.module.category.adapter.CategoryFilterAdapter;
import com.zenvitor.app.module.category.adapter.SortAdapter;
import com.zenvitor.app.module.category.cache.CategoryCache;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.CategoryProductModel;
import com.zenvitor.app.module.category.model.FilterSortModel;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.dropdown.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuController {
    /**
     * Callback fired after a sort or category change has been stored; it takes no arguments, and
     * the changed state is already readable from getSortValue and getSelectedValue when it fires.
     */
    public interface CategorySelectionListener {
        void onSelectionConfirmed();
    }

    private Context context;
    private Resources resources;

    private DropDownMenu dropDownMenu;
    private View tabContainer;
    /**
     * Tab titles, added in the same order as tabViews: categories (when present), sort, refine.
     */
    private List<String> sortTitles = new ArrayList<>();
    /**
     * Content view for each tab, filled by bind in step with sortTitles so both lists have the
     * same length.
     */
    private List<View> tabViews = new ArrayList<>();

    private List<FilterSortModel> filterSortList = new ArrayList<>();
    private SortAdapter filterAdapter;
    private RecyclerView filterRecycler;
    /**
     * Sort value returned by getSortValue; it is 1 until a sort row is tapped, then it is the
     * tapped FilterSortModel's value.
     */
    private int sortValue = 1;

    private CategoryFilterAdapter categoryAdapter;
    private RecyclerView categoryRecycler;
    private CustomRegularTextView resetView;
    private CustomRegularTextView okView;

    // 已选择的分类 id
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Category filter returned by getSelectedValue: categoryId while nothing is confirmed,
     * otherwise the confirmed ids joined by commas.
     */
    private String selectedValue;

    private DrawerLayout drawerLayout;
    private String categoryId;
    /**
     * Value 2 together with a product model that is not a category makes bind load the full
     * category list.
     */
    private int mode;
    private CategoryProductModel productModel;
    private CategorySelectionListener selectionListener;

    private EventBuilder tracker;
    private String categoryParam;

    /**
     * selectedValue starts as categoryId, so the filter equals the current category before any
     * choice is made.
     */
    public CategoryMenuController(Context context, DropDownMenu menu,
                                  View tabView, DrawerLayout drawerLayout,
                                  String categoryId, String key,
                                  int mode, String categoryParam,
                                  EventBuilder tracker) {
        this.context = context;
        this.resources = this.context.getResources();
        this.dropDownMenu = menu;
        this.tabContainer = tabView;
        this.categoryId = categoryId;
        this.selectedValue = this.categoryId;
        this.mode = mode;
        this.drawerLayout = drawerLayout;
        this.tracker = tracker;
        this.categoryParam = categoryParam;
    }

    /**
     * Appends rather than replaces, so a second call repeats the rows; call it only after bind,
     * because filterAdapter is created in buildFilterPage. A list that StringUtils.isEmpty reports
     * as empty is ignored.
     */
    public void setFilterData(List<FilterSortModel> filterList) {
        if (StringUtils.isEmpty(filterList)) {
            return;
        }

        this.filterSortList.addAll(filterList);
        filterAdapter.setNewData(filterSortList);
    }

    /**
     * Creates the adapters and views that the other methods use, so it runs before any tab is
     * used; a null model returns before anything is built.
     */
    public void bind(CategoryProductModel model) {
        if (null == model) {
            return;
        }
        this.productModel = model;

        // The category tab comes first only when the cache holds sub-categories; its title is
        // added after tryShowSubCategories has added the view, which keeps titles and views in
        // step.
        if (StringUtils.isNotEmpty(categoryId)) {
            if (tryShowSubCategories()) {
                sortTitles.add(resources.getString(R.string.home_menu_categories));
            }
        }

        // 非类目页时加载类目列表
        if (2 == mode && !productModel.isCategory()) {
            buildCategoryPage(null);
            loadCategories();
            sortTitles.add(resources.getString(R.string.home_menu_categories));
        }

        // Sort and refine titles are added here, then their views in the same order: the sort
        // list, then a placeholder for refine.
        addSortTitles();
        buildFilterPage();
        addPlaceholderView();

        dropDownMenu.setupMenu(sortTitles, tabViews, tabContainer);
        dropDownMenu.setOnTabClickListener(new DropDownMenu.OnTabClickListener() {
            @Override
            public void onTabClick(LinearLayout tabMenuView, int position) {

                int menuItemSize = dropDownMenu.getMenuItemSize();

                // The last tab is refine; with titles [categories, sort, refine] its position is
                // 2, and it opens the end drawer instead of a drop-down page.
                if (position == menuItemSize - 1) {
                    //show refine drawer
                    drawerLayout.openDrawer(Gravity.END);
                } else {

                    // Position 0 is the category tab only when three tabs exist; with two tabs,
                    // position 0 is sort. Before the category page shows, its ticks are reset to
                    // the last confirmed ids.
                    if (position == 0 && menuItemSize > 2) {
                        RecordSender.recordPageView("18346061302" +
                                        "\t" +
                                        ".deals" +
                                        "\t" +
                                        "Android" +
                                        "\t" +
                                        "productLists" +
                                        "\t" +
                                        "click" +
                                        "\t" +
                                        "top_catagory_button_181213" +
                                        "\t" +
                                        "点击类目标签搜索按钮，同类操作均为一个事件统计",
                                tracker);

                        syncSelection();
                    }

                    dropDownMenu.selectTab(tabMenuView, true);
                }
            }
        });
    }

    /**
     * Redraws each category row's tick from selectedIds, dropping ticks that were never confirmed
     * with OK. Example: selectedIds holds "5"; the user ticks 7 and closes the menu; on reopening,
     * row 7 is unticked and row 5 is ticked. Ids are compared as strings through String.valueOf.
     */
    private void syncSelection() {
        List<CategoryModel> list = categoryAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            CategoryModel model = list.get(i);

            String id = String.valueOf(model.getCategoryId());
            if (selectedIds.contains(id)) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
        }

        categoryAdapter.notifyDataSetChanged();
    }

    // 展示当前类目的子类目
    private boolean tryShowSubCategories() {
        // Builds the category page only if the cache entry for categoryId exists and has
        // sub-categories, and returns whether it did so that bind knows to add the title.
        CategoryModel cm = CategoryCache.getCategory(String.valueOf(categoryId));
        if (null != cm && !StringUtils.isEmpty(cm.getSubCategory())) {
            buildCategoryPage(cm.getSubCategory());
            return true;
        }

        return false;
    }

    private void addSortTitles() {
        sortTitles.add(resources.getString(R.string.category_header_sort));
        sortTitles.add(resources.getString(R.string.category_title_refine));
    }

    private void buildFilterPage() {
        // The adapter shares filterSortList, so rows that setFilterData appends later go into the
        // same list.
        filterAdapter = new SortAdapter(filterSortList);
        filterRecycler = (RecyclerView) View.inflate(context, R.layout.common_listview_filter, null);
        filterRecycler.setBackgroundColor(Color.WHITE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
        // sort rows.
        filterRecycler.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        filterRecycler.setNestedScrollingEnabled(false);
        filterRecycler.setLayoutManager(new LinearLayoutManager(context));
        filterRecycler.setAdapter(filterAdapter);

        tabViews.add(filterRecycler);

        filterRecycler.addOnItemTouchListener(new
                                  OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A negative position means the touch was not on a row; it is logged with the sort
                // labels instead of being used as an index into the data list.
                if (position >= 0) {
                    // 更新样式
                    filterAdapter.setSelectedPosition(position);

                    FilterSortModel m = filterAdapter.getData().get(position);
                    // 更新排序方式
                    sortValue = m.getValue();
                    // Closes the menu and notifies the listener after sortValue has been updated.
                    notifyChanged();
                } else {
                    String text = com.zenvitor.app.framework.util.StringUtils.join(resources.getStringArray(R.array.sorted_by), ",");
                    CrashUtils.logMessage(text);
                    CrashUtils.recordException(new CategoriesException("Sort length less than position is " + position));
                }
            }
        });
    }

    private void buildCategoryPage(List<CategoryModel> data) {
        View view = View.inflate(context, R.layout.category_content_categories, null);

        double x = AppState.getInstance().screenHeight;
        // Page height is 90 percent of the screen height, truncated to an int: a 2000 px screen
        // gives 1800 px.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (x * 0.9)));
        view.setBackgroundColor(Color.WHITE);

        categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_categories);
        resetView = (CustomRegularTextView) view.findViewById(R.id.tv_reset);
        okView = (CustomRegularTextView) view.findViewById(R.id.tv_ok);

        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(context));
        categoryRecycler.addItemDecoration(new ColorDividerDecoration(context.getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1));

        // In bind this view is added before the sort list, which is what makes the category page
        // the first tab.
        tabViews.add(view);

        // data is null when mode 2 leaves the rows to loadCategories.
        categoryAdapter = new CategoryFilterAdapter(context, data, okView);
        categoryRecycler.setAdapter(categoryAdapter);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });

        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
    }

    /**
     * Unticks every row. If nothing had been confirmed, the menu just closes without notifying.
     * Otherwise the confirmed ids are dropped, the filter falls back to categoryId and the
     * listener is told, so the callback fires only when the stored filter changes.
     */
    private void resetSelection() {
        List<CategoryModel> list = categoryAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            CategoryModel model = list.get(i);
            model.setSelected(false);
        }
        categoryAdapter.notifyDataSetChanged();

        if (StringUtils.isEmpty(selectedIds)) {
            dropDownMenu.closeMenu();
        } else {
            //还原筛选项
            selectedIds.clear();
            selectedValue = categoryId;
            notifyChanged();
        }

    }

    /**
     * Rebuilds selectedIds from the ticked rows and notifies in both branches. Example: rows 12
     * and 34 ticked give selectedValue "12,34"; no rows ticked gives categoryId again.
     */
    private void confirmSelection() {
        List<CategoryModel> list = categoryAdapter.getData();
        selectedIds.clear();
        for (int i = 0; i < list.size(); i++) {
            CategoryModel model = list.get(i);
            boolean selected = model.isSelected();
            if (selected) {
                selectedIds.add(String.valueOf(model.getCategoryId()));
            }
        }
        if (StringUtils.isEmpty(selectedIds)) {
            selectedValue = categoryId;
            notifyChanged();
        } else {
            selectedValue = com.zenvitor.app.framework.util.StringUtils.join(selectedIds.toArray(), ",");
            notifyChanged();
        }
    }

    private void loadCategories() {
        // Uses the shared category cache from CacheManager with categoryParam; the rows arrive
        // later through the callback.
        com.zenvitor.app.http.request.CategoryCache cache = CacheManager.getInstance().categoryCache;
        cache.loadCategories(categoryParam, new com.zenvitor.app.http.request.CategoryCache.LoadCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onSuccess(List<CategoryModel> list) {
                // Each row is copied into a fresh CategoryModel that carries only id, name, text,
                // href and image, so ticks set later on these copies do not reach the objects the
                // cache returned.
                List<CategoryModel> newList = new ArrayList<>();
                for (CategoryModel model : list) {
                    CategoryModel mayBeInJson = new CategoryModel();
                    mayBeInJson.setCategoryId(model.getCategoryId());
                    mayBeInJson.setCategoryName(model.getCategoryName());
                    mayBeInJson.setText(model.getText());
                    mayBeInJson.setHref(model.getHref());
                    mayBeInJson.setImage(model.getImage());
                    newList.add(mayBeInJson);
                }
                setCategories(newList);
            }
        });

    }

    /**
     * Replaces the category rows, while an empty result keeps the current ones; it needs
     * categoryAdapter, which exists only after buildCategoryPage has run.
     */
    public void setCategories(List<CategoryModel> data) {
        if (StringUtils.isEmpty(data)) {
            return;
        }
        categoryAdapter.setNewData(data);
    }

    /**
     * Fills the refine slot so tabViews stays the same length as sortTitles; the refine click
     * opens the drawer rather than this empty view.
     */
    private void addPlaceholderView() {
        View view = new View(context);
        tabViews.add(view);
    }

    public int getSortValue() {
        return sortValue;
    }

    /**
     * Closes the menu before calling the listener; every caller has already updated sortValue or
     * selectedValue.
     */
    private void notifyChanged() {
        dropDownMenu.closeMenu();

        if (null != selectionListener) {
            selectionListener.onSelectionConfirmed();
        }
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setListener(CategorySelectionListener l) {
        this.selectionListener = l;
    }
}
