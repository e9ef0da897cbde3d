/*
 * Shows a two-column product list for either one category or one search keyword, with an end-side
 * drawer for attribute and price filters and a dropdown sort menu run by CategoryMenuController.
 * initData picks the query from a deeplink or the intent extras, and ProductListAdapter loads
 * pages with the parameters that getData passes to it. The first parsed response fills the sort
 * menu and the filter drawer once. Attribute choices take effect only when OK is pressed, which
 * copies them into selectedValues and selectedAttrValues. The views found in onContentInflated
 * must exist before initData builds the adapters, and initViews and bindListeners then need those
 * adapters.
 */
package com.zenvitor.app.module.category;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import renveno.common.url.CrashUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.KeyboardUtils;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.adapter.FilterAttrAdapter;
import com.zenvitor.app.module.category.adapter.ProductListAdapter;
import com.zenvitor.app.module.category.filter.FilterAttrUtils;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.category.model.CategoryProductModel;
import com.zenvitor.app.module.category.model.FilterAttrItemModel;
import com.zenvitor.app.module.category.model.FilterAttrModel;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.category.view.CategoryMenuController;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.search.report.SearchReporter;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.runtime.ScrollToTopListener;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;
import com.zenvitor.app.widget.dropdown.DropDownMenu;

import app.core.ActivityRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the category/search result product list with filtering and sorting.
 */
public class CategoryProductActivity extends CustomActivity implements TextWatcher {

    // 1: category, 2: search
    private int queryType = 1;
    /**
     * Search keyword sent with every request; it stays empty for category queries and may be null
     * if the extras lack it.
     */
    private String keyword = "";
    /**
     * Set from the deeplink's last path segment or from categoryData, and used for the request
     * manager, the menu controller and sharing; it stays empty if neither source supplies it.
     */
    private String categoryId = "";
    /**
     * Filled only from the intent extras and used only by CategoryMenuController.
     */
    private String categoryNewId = "";
    /**
     * Initial toolbar title set in initViews; a non-empty category name from the server replaces
     * it on each load.
     */
    private String title = "";
    /**
     * Committed attribute filter as one comma-joined string, e.g. selections "a" and "b" give
     * "a,b"; only OK sets it and only reset clears it.
     */
    private String selectedAttrValues = "";
    /**
     * Price bounds are raw trimmed text, re-read on every getData, so typed but unconfirmed prices
     * also go out when only the sort changes.
     */
    private String priceFrom = "";
    private String priceTo = "";

    /**
     * Only filled from the extras for category queries; it supplies the category text in share
     * titles.
     */
    private CategoryModel categoryData;
    private CategoryProductModel categoryProductData;
    /**
     * Filled asynchronously after the first page loads; while it is null, share() builds its data
     * itself.
     */
    private ShareModel shareData;

    /**
     * Makes the sort menu and filter list get built from the first response only, so later pages
     * cannot append duplicate filter groups.
     */
    private boolean dataApplied;

    private DrawerLayout drawerLayout;
    private DropDownMenu dropDownMenu;
    private CategoryMenuController filterView;
    private AppCompatImageView returnTopButton;
    private AppBarLayout appBarLayout;
    private EditText priceFromEdit;
    private EditText priceToEdit;
    private RecyclerView attributeRecyclerView;
    private CustomRegularTextView okButton;
    private CustomRegularTextView resetButton;

    private ProductListAdapter productAdapter;
    private FilterAttrAdapter attributeAdapter;
    private CustomStateView emptyStateView;

    private View productListLayout;
    private RecyclerView productRecyclerView;
    private CustomStateView loadingStateView;

    /**
     * Committed attribute selection. The adapter's own selection can differ while the drawer is
     * open, and closing the drawer resets the items to this list.
     */
    private List<String> selectedValues = new ArrayList<String>();
    /**
     * This list instance is handed to FilterAttrAdapter, so appending to it here and calling
     * notifyDataSetChanged updates the drawer.
     */
    private List<MultiItemEntity> filterEntities = new ArrayList<MultiItemEntity>();

    private void applyFilters() {
        // The local list shadows the field. It is copied into the field before the drawer closes,
        // because onDrawerClosed rebuilds item states from the field.
        List<String> selectedValues = attributeAdapter.getSelectedValues();
        this.selectedValues.clear();
        this.selectedValues.addAll(selectedValues);
        readPriceRange();

        this.selectedAttrValues = com.zenvitor.app.framework.util.StringUtils.join(selectedValues.toArray(), ",");
        productAdapter.setScrollToTop(true);
        getData();
        // Closing the drawer fires onDrawerClosed, which re-syncs the items against the snapshot
        // just stored.
        drawerLayout.closeDrawer(Gravity.END);
    }

    //重置属性
    private void clearFilters() {
        // Unselects every item in every attribute group, then wipes the committed state and the
        // price fields. No request is made here, so the product list keeps its current filter
        // until OK or a sort change.
        for (int i = 0; i < filterEntities.size(); i++) {
            MultiItemEntity entity = filterEntities.get(i);
            if (entity instanceof FilterAttrModel) {
                FilterAttrModel filterAttrModel = (FilterAttrModel) entity;
                List<FilterAttrItemModel> filterAttrItemModels = filterAttrModel.getList();
                for (FilterAttrItemModel filterAttrItemModel : filterAttrItemModels) {
                    filterAttrItemModel.setSelect(false);
                }
            }
        }
        selectedValues.clear();
        attributeAdapter.getSelectedValues().clear();
        attributeAdapter.notifyDataSetChanged();
        selectedAttrValues = "";
        priceTo = "";
        priceFrom = "";
        priceFromEdit.setText("");
        priceToEdit.setText("");
        productAdapter.setScrollToTop(true);

        // okButton was given to FilterAttrAdapter at construction; unselecting it here resets its
        // look along with the items.
        okButton.setSelected(false);
    }

    // Reads the price range from the input fields
    private void readPriceRange() {
        // Blank fields give empty strings. The text is passed on unparsed.
        priceFrom = priceFromEdit.getText().toString().trim();
        priceTo = priceToEdit.getText().toString().trim();
    }

    /**
     * The three TextWatcher callbacks are registered on the price fields but do nothing, because
     * price text is read only when a request is built.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    //share
    private void prepareShareData() {
        // Search results are never pre-shared, and at least one loaded product is needed to give
        // the share image.
        if (queryType == 2) {
            return;
        }
        if (productAdapter == null || StringUtils.isEmpty(productAdapter.getData())) {
            return;
        }
        // The title is the app name, plus a space and the category text when categoryData exists.
        final StringBuilder shareTitleBuilder = new StringBuilder();
        shareTitleBuilder.append(getString(R.string.app_name));
        final String shareTitle;
        if (categoryData != null) {
            shareTitleBuilder.append(" ");
            shareTitleBuilder.append(categoryData.getText());
        }
        shareTitle = shareTitleBuilder.toString();
        final String imageUrl;
        if (StringUtils.isNotEmpty(productAdapter.getData())) {
            imageUrl = productAdapter.getData().get(0).getThumb();
        } else {
            imageUrl = "";
        }
        // On success the server's share model is kept with this title and image written over it.
        // On failure shareData stays null, so share() falls back.
        ShareHelper.shareGroupProductWithCallback(this, categoryId, shareTitle, imageUrl, tag, new CustomBgCallback<BaseResp<ShareModel>>() {
            @Override
            public void onResult(BaseResp<ShareModel> baseResp) {
                shareData = baseResp.data;
                shareData.setTitle(shareTitle);
                shareData.setImage(imageUrl);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void initHeaderView() {
        // Inflated without a parent, so layout params are set explicitly; initViews later passes
        // this layout to CategoryMenuController.
        productListLayout = View.inflate(this, R.layout.category_product_list_layout, null);
        productListLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        productRecyclerView = (RecyclerView) productListLayout.findViewById(R.id.rv_product);
        // This lookup searches productListLayout only, so it finds a different view from
        // emptyStateView, which shares the same id but is looked up in the activity.
        loadingStateView = (CustomStateView) productListLayout.findViewById(R.id.stateView);
    }

    private void setupRecyclerViews() {
        // Products go in a two-column staggered grid. The adapter starts out with the activity's
        // state view and switches it after the first parsed response.
        productRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productRecyclerView.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        productAdapter.setStateView(emptyStateView);
        productAdapter.bindToRecyclerView(productRecyclerView);

        // A one-span staggered grid gives the attribute groups a single vertical column.
        attributeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        attributeRecyclerView.setAdapter(attributeAdapter);
    }

    private void setupLoadCallback() {
        if (productAdapter == null) {
            return;
        }
        productAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(final BaseResp baseResp, int stateCode) {
                try {
                    // The response is serialized back to JSON and parsed again. A null body or bad
                    // JSON lands in the catch, which shows an error on the activity's state view.
                    categoryProductData = GsonHelper.getInstance().fromJson(baseResp.mObject.toString(), CategoryProductModel.class);
                    // Share data is fetched only for page 1, so loading more pages does not
                    // request it again.
                    if (productAdapter.getPage() == 1) {
                        prepareShareData();
                    }
                    // After the first successful load the adapter switches from the activity's
                    // state view to the one inside productListLayout.
                    productAdapter.setStateView(loadingStateView);
                    // Runs on every page, but dataApplied lets only the first non-null result
                    // build the panels.
                    applyCategoryData(categoryProductData);
                    if (StringUtils.isNotEmpty(categoryProductData.getCategoryName())) {
                        toolbar.setTitle(categoryProductData.getCategoryName());
                    }
                } catch (Throwable e) {
                    emptyStateView.showError();
                    CrashUtils.recordException(e);
                }
            }

            @Override
            public void onFinish() {
                // Reports after every request, even when parsing failed, using whatever
                // categoryProductData last parsed, which may be null.
                super.onFinish();
                //上报
                SearchReporter.reportProductData(productAdapter, categoryProductData, queryType);
            }
        });
    }

    private void share() {
        if (shareData != null) {
            // Uses the pre-fetched share model when present; otherwise it builds the same title
            // and image as prepareShareData and shares directly. That fallback also runs for
            // search results and for an empty list, where the image is empty.
            ShareHelper.showShareDialog(this, shareData);
        } else {
            final StringBuilder shareTitleBuilder = new StringBuilder();
            shareTitleBuilder.append(getString(R.string.app_name));
            final String shareTitle;
            if (categoryData != null) {
                shareTitleBuilder.append(" ");
                shareTitleBuilder.append(categoryData.getText());
            }
            shareTitle = shareTitleBuilder.toString();
            final String imageUrl;
            if (StringUtils.isNotEmpty(productAdapter.getData())) {
                imageUrl = productAdapter.getData().get(0).getThumb();
            } else {
                imageUrl = "";
            }
            ShareHelper.shareGroupProduct(this, categoryId, shareTitle, imageUrl);
        }
    }

    private void updateFilterSelection() {
        // Sets each item's selected flag from the committed snapshot. For example, with "a"
        // committed, tapping "b" and closing the drawer without OK leaves "a" selected and "b"
        // not.
        for (int i = 0; i < filterEntities.size(); i++) {
            MultiItemEntity entity = filterEntities.get(i);
            if (entity instanceof FilterAttrModel) {
                FilterAttrModel filterAttrModel = (FilterAttrModel) entity;
                List<FilterAttrItemModel> filterAttrItemModels = filterAttrModel.getList();
                for (FilterAttrItemModel filterAttrItemModel : filterAttrItemModels) {
                    if (selectedValues.contains(filterAttrItemModel.getValue())) {
                        filterAttrItemModel.setSelect(true);
                    } else {
                        filterAttrItemModel.setSelect(false);
                    }
                }
            }
        }
        attributeAdapter.notifyDataSetChanged();
    }

    /**
     * Each reload in this class goes through here: loadData, OK in the drawer and a confirmed sort
     * choice all hand the full current parameter set to the adapter.
     */
    private void getData() {
        final String sortOrder = filterView.getSelectedValue();
        final String sortValue = String.valueOf(filterView.getSortValue());
        readPriceRange();
        productAdapter.updateParams(sortOrder, keyword, selectedAttrValues, priceFrom, priceTo, sortValue);
    }

    @Override
    public void initData() {
        super.initData();

        // A deeplink takes precedence over extras. An authority other than "cate" or "search"
        // leaves queryType at 1 with empty id and keyword.
        if (parseDeeplinkUri()) {
            final String authority = deeplinkUri.getAuthority();
            if ("cate".equals(authority)) {
                queryType = 1;
                categoryId = deeplinkUri.getLastPathSegment();
                CrashUtils.logMessage("cate id: " + categoryId);
                getRequestManager().setCategoryId(categoryId);
            } else if ("search".equals(authority)) {
                queryType = 2;
                keyword = deeplinkUri.getLastPathSegment();
                title = keyword;
                CrashUtils.logMessage("search keyword: " + keyword);
                getRequestManager().dispatchEvent("SearchResultActivity");
                getRequestManager().setSearchKeyword(keyword);
            }
        } else {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 when the key is missing, which matches neither case, so
                // the adapter then receives queryType 0.
                queryType = extras.getInt("category_query_type");
                switch (queryType) {
                    case 1:
                        categoryData = (CategoryModel) extras.getSerializable("category_data");
                        if (categoryData != null) {
                            categoryId = String.valueOf(categoryData.getCategoryId());
                            categoryNewId = String.valueOf(categoryData.getCategoryNewId());
                            title = categoryData.getCategoryName();
                            CrashUtils.logMessage("cate id: " + categoryId);
                            getRequestManager().setCategoryId(categoryId);
                        }
                        break;
                    case 2:
                        keyword = extras.getString("category_keyword");
                        title = keyword;
                        CrashUtils.logMessage("search keyword: " + keyword);
                        getRequestManager().dispatchEvent("SearchResultActivity");
                        getRequestManager().setSearchKeyword(keyword);
                        break;
                }
            }
        }
        // Built here because both constructors take views found in onContentInflated, and
        // initViews and bindListeners use these adapters next.
        productAdapter = new ProductListAdapter(tag, this, emptyStateView, queryType);
        attributeAdapter = new FilterAttrAdapter(filterEntities, okButton);

        getRequestManager().dispatchEvent("CDA_CUBE");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both buttons route to this activity's onClick, which dispatches on view id.
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        priceFromEdit.addTextChangedListener(this);
        priceToEdit.addTextChangedListener(this);

        productRecyclerView.addOnScrollListener(new ScrollToTopListener(this, productRecyclerView, returnTopButton, appBarLayout, 10));
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final ProductModel productData = (ProductModel) adapter.getData().get(position);
                if (queryType == 2) {
                    getRequestManager().setSource("search");
                } else {
                    getRequestManager().setSource("CategoryList");
                }
                //上报产品点击
                SearchReporter.reportProductClick(categoryProductData, productData, CategoryProductActivity.this.productAdapter, queryType, position + 1);
                if (productData != null) {
                    ProductDetailNavigator.openFromSearch(CategoryProductActivity.this, productData, null, CategoryProductActivity.this.queryType == 2);
                }
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer closes the sort dropdown, so the two panels are never open
                // together.
                if (dropDownMenu.isMenuOpen()) {
                    dropDownMenu.closeMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Any selection made in the drawer without pressing OK is discarded here.
                updateFilterSelection();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Runs on every drag, settle and idle change, so the price keyboard goes away
                // whenever the drawer moves.
                KeyboardUtils.hideKeyboard(CategoryProductActivity.this);

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
        attributeAdapter.setOnFilterChangeListener(new FilterAttrAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged() {

            }
        });
        filterView.setListener(new CategoryMenuController.CategorySelectionListener() {
            @Override
            public void onSelectionConfirmed() {
                // A confirmed sort choice reloads from the top with the current filters.
                CategoryProductActivity.this.productAdapter.setScrollToTop(true);
                CategoryProductActivity.this.getData();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        share();
                        return true;
                    case R.id.menu_search:
                        // The search item closes this screen and returns false.
                        supportFinishAfterTransition();
                        return false;
                }
                return false;
            }
        });
        // Registered last; it does nothing if productAdapter was never created.
        setupLoadCallback();
    }

    @Override
    public void loadData() {
        super.loadData();
        getData();
    }

    @Override
    public void initViews() {
        super.initViews();

        // title comes from initData, which therefore has to run first.
        setupBackToolbar(title, R.menu.menu_cart);

        initHeaderView();
        setupRecyclerViews();

        // Must come after initHeaderView, because the controller takes productListLayout.
        filterView = new CategoryMenuController(getContext(), dropDownMenu, productListLayout, drawerLayout,
                categoryId, categoryNewId,
                queryType, tag, getRequestManager());
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        returnTopButton = (AppCompatImageView) findViewById(R.id.iv_return_top);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        priceFromEdit = (EditText) findViewById(R.id.edt_price_from);
        priceToEdit = (EditText) findViewById(R.id.edt_price_to);

        attributeRecyclerView = (RecyclerView) findViewById(R.id.rv_attribute);
        okButton = (CustomRegularTextView) findViewById(R.id.tv_ok);
        resetButton = (CustomRegularTextView) findViewById(R.id.tv_reset);

        emptyStateView = (CustomStateView) findViewById(R.id.stateView);
    }

    @Override
    public void finish() {
        // Back and any other finish() call close the filter drawer first, then the dropdown, and
        // end the activity only when neither is open.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        } else if (dropDownMenu.isMenuOpen()) {
            dropDownMenu.closeMenu();
            return;
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_ok:
                applyFilters();
                break;
            case R.id.tv_reset:
                clearFilters();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up in onContentInflated come from this layout.
        setContentView(R.layout.category_activity_product);
        ActivityRecorder.getCubeClient().trackEvent(CategoryProductActivity.class.getSimpleName());
    }

    /**
     * Turns server filter groups into adapter entities and appends them to the shared list; an
     * empty or null list changes nothing.
     */
    private void appendFilterItems(List<FilterAttrModel> filterAttrModels) {
        if (StringUtils.isEmpty(filterAttrModels)) {
            return;
        }
        List<FilterAttrModel> appendedItems;
        final List<MultiItemEntity> entities;
        appendedItems = filterAttrModels;
        entities = FilterAttrUtils.buildItems("", appendedItems);
        filterEntities.addAll(entities);
        attributeAdapter.notifyDataSetChanged();
    }

    /**
     * 设置分类数据到筛选面板
     */
    private void applyCategoryData(CategoryProductModel categoryData) {
        // One-time setup: the first non-null response fixes the sort menu and the filter groups,
        // and later responses never rebuild them.
        if (categoryData == null || dataApplied) {
            return;
        }

        dataApplied = true;

        filterView.bind(categoryData);

        filterView.setFilterData(categoryData.getSortList());

        appendFilterItems(categoryData.getFilterAttrList());
    }
}
