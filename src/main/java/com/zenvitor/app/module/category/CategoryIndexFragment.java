/*
 * Drives a two-pane category browser: a vertical list of top-level categories and a six-column
 * grid of the selected category's subcategories. loadCategories fetches the tree from the shared
 * category cache and moves stateView through loading, content and error. onCategoriesLoaded
 * selects the first parent and fills the grid through loadChildItems. Each parent's grid rows are
 * built once by flattening its second and third levels, kept in childItemsCache until the next
 * load, and copied into childItems, the list the grid adapter shows. Event-bus messages and the
 * retry button reload, clear or fail the view.
 */
package com.zenvitor.app.module.category;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.tracking.CategoryClickTracker;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.event.RequestCodeHolder;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.cache.CacheManager;
import com.zenvitor.app.http.request.CategoryCache;
import com.zenvitor.app.module.category.adapter.CategoryMultiItemAdapter;
import com.zenvitor.app.module.category.adapter.CategoryParentAdapter;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.category.model.CategoryListItem;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.search.SearchActivity;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.dao.HistoryDao;
import com.zenvitor.app.decoration.ColorDividerDecoration;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import renveno.common.url.CrashUtils;

public class CategoryIndexFragment extends CustomFragment {

    /**
     * Top-level categories shown in parentRv. parentAdapter holds this same list object, so it is
     * cleared and refilled rather than replaced.
     */
    private List<CategoryModel> parentCategories;
    private CategoryParentAdapter parentAdapter;

    /**
     * Id of the highlighted parent, 0 until the first load. Clicks on it are ignored, and
     * loadChildItems compares against it before showing what it built.
     */
    private int selectedCategoryId;

    /**
     * Rows the grid shows right now; childAdapter holds this list, and showChildItems overwrites
     * its contents.
     */
    private List<CategoryListItem> childItems;
    private CategoryMultiItemAdapter childAdapter;

    private CustomStateView stateView;
    private RecyclerView parentRv, childRv;
    /**
     * Built grid rows keyed by parent category id. An entry is filled on first selection, and
     * onCategoriesLoaded empties the whole cache.
     */
    private SparseArray<List<CategoryListItem>> childItemsCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_fragment_index);
        registerBus();
        addStatusBarView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != parentAdapter) {
            parentAdapter.clearSelected();
        }
    }

    @Subscribe
    public void onEventMainThread(RequestCodeHolder event) {
        // This uses parentAdapter, childAdapter and stateView, so it depends on initAdapters and
        // initView having already run.
        if (event.getValue() == 1) {
            // Value 1 empties what both panes show and switches to loading; childItemsCache is
            // left as it is.
            parentCategories.clear();
            childItems.clear();
            parentAdapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();
            stateView.setViewStateNoTransition(MultiStateView.VIEW_STATE_LOADING);
        } else if (event.getValue() == 2) {
            // Value 2 refetches through loadCategories, and any other value falls through to the
            // error state.
            loadCategories();
        } else
            stateView.setViewStateNoTransition(MultiStateView.VIEW_STATE_ERROR);
    }

    private void initAdapters() {
        parentCategories = new ArrayList<>();
        parentAdapter = new CategoryParentAdapter(parentCategories);

        childItems = new ArrayList<>();
        childItemsCache = new SparseArray<>();
        childAdapter = new CategoryMultiItemAdapter(getContext(), childItems);

        childAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span comes from each item's spanSize out of the grid's six columns. For
                // example, an item with spanSize 6 fills a whole row, while items with 2 fit three
                // to a row.
                return childAdapter.getData().get(position).spanSize;
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findView(R.id.fl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingEvents.trackSearch(getActivity(), "Intention", "Category_page");
                openActivity(SearchActivity.class);
            }
        });
        parentRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryModel parent = (CategoryModel) adapter.getData().get(position);
                // Tapping the parent that is already selected does nothing, so tracking and the
                // grid reset are not repeated.
                if (selectedCategoryId == parent.getCategoryId())
                    return;
                TrackingEvents.trackCategories(getActivity(), "TabChange", "tab_name", parent.getCategoryName());
                CategoryClickTracker.trackTopCategoryClick(parent, position,getTracker());
                // The id must be updated before loadChildItems, which compares the requested id
                // against this field before displaying.
                selectedCategoryId = parent.getCategoryId();
                parentAdapter.selectPosition(position);

                loadChildItems(selectedCategoryId);
                // Returns the grid to its top so the new parent's rows start from the first one.
                childRv.scrollToPosition(0);
            }
        });
        childRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two listed child views open a category; other child clicks in a row are
                // ignored.
                switch (view.getId()) {
                    case R.id.ll_category_child:
                    case R.id.ll_category_title:
                        onChildClick(view, position);
                        break;
                }
            }
        });
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                loadCategories();
            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        loadCategories();
    }

    private void loadCategories() {
        // onStart shows loading, onSuccess fills both panes before switching to content, and
        // onFail shows the error view whose retry click calls this method again.
        CacheManager.getInstance().categoryCache.loadCategories(getTag(), new CategoryCache.LoadCallback() {
            @Override
            public void onStart() {
                stateView.setViewStateNoTransition(MultiStateView.VIEW_STATE_LOADING);
            }

            @Override
            public void onSuccess(List<CategoryModel> categories) {
                onCategoriesLoaded(categories);
                stateView.setViewStateNoTransition(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onFail(String message) {
                stateView.setViewStateNoTransition(MultiStateView.VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        parentRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ColorDividerDecoration itemDecoration = new ColorDividerDecoration(getResources(), R.color.line_grey_eeeeee, R.dimen.line_1, 1);
        parentRv.addItemDecoration(itemDecoration);
        parentAdapter.bindToRecyclerView(parentRv);

        // Six columns let heading rows span the full width while subcategory cells share a row;
        // see the span lookup in initAdapters.
        childRv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        childRv.addItemDecoration(new SpacingItemDecoration(getContext(), getResources(), R.dimen.space_8));
        childAdapter.bindToRecyclerView(childRv);
        childAdapter.computeSizes();
    }

    @Override
    public void initView() {
        super.initView();
        // parentRv, childRv and stateView stay null until this runs, and the listeners and
        // onViewInitialized depend on them.
        parentRv = (RecyclerView) findView(R.id.rv_category_parent);
        childRv = (RecyclerView) findView(R.id.rv_category_child);
        stateView = (CustomStateView) findView(R.id.state_view_parent);
        initAdapters();
    }

    private void loadChildItems(int categoryId) {
        // A cached non-empty list is shown at once without rebuilding. A cached empty list counts
        // as a miss and is rebuilt.
        List<CategoryListItem> childItems = childItemsCache.get(categoryId);
        if (StringUtils.isNotEmpty(childItems)) {
            showChildItems(childItems);
            return;
        }
        // A new list keeps the cached entry separate from this.childItems, which showChildItems
        // clears and refills.
        childItems = new ArrayList<>();
        buildChildItems(childItems, categoryId);
        // The result is cached even when it is not shown, so a later selection of this id reuses
        // it.
        childItemsCache.put(categoryId, childItems);
        if (categoryId != selectedCategoryId) {
            // 防止已经点击了其他分类，异步有可能影响到下面的分类
            return;
        }
        showChildItems(childItems);
    }

    private void showChildItems(List<CategoryListItem> childItems) {
        // The contents are copied instead of swapping the reference because childAdapter holds
        // this.childItems.
        this.childItems.clear();
        this.childItems.addAll(childItems);
        childAdapter.notifyDataSetChanged();
    }

    private void onCategoriesLoaded(List<CategoryModel> categories) {
        // All three are reset first, so a reload drops grids built from the previous category
        // tree.
        parentCategories.clear();
        childItems.clear();
        childItemsCache.clear();
        // Null or empty input leaves both panes empty and does not change selectedCategoryId.
        if (categories == null || categories.size() == 0) {
            parentAdapter.notifyDataSetChanged();
            childAdapter.notifyDataSetChanged();
            return;
        }
        parentCategories.addAll(categories);
        // The first parent is highlighted by default, and its id drives the first grid build
        // below.
        parentAdapter.setDefaultSelection(parentCategories, 0);
        parentAdapter.notifyDataSetChanged();
        selectedCategoryId = categories.get(0).getCategoryId();
        loadChildItems(selectedCategoryId);
    }


    @Subscribe
    public void onEventMainThread(ResultWrapper result) {
        int code = result.getCode();
        // Codes 200 and 401 both trigger a fresh category load; every other code is ignored.
        if (code == 200 || code == 401) {
            loadCategories();
        }
    }

    /**
     * Flattens the matching parent's tree in order, with each second-level child followed by its
     * own subcategories. For example, children A (with a1, a2) and B (with none) yield rows A, a1,
     * a2, B.
     */
    private void buildChildItems(List<CategoryListItem> childItems, int categoryId) {
        try {
            for (int i = 0; i < parentCategories.size(); i++) {
                CategoryModel parent = parentCategories.get(i);
                if (parent.getCategoryId() == categoryId) {
                    List<CategoryModel> childList = parent.getSubCategory();
                    for (int j = 0; j < childList.size(); j++) {
                        CategoryModel child = childList.get(j);
                        childItems.add(new CategoryListItem(2, 6, child));
                        List<CategoryModel> subCategory = child.getSubCategory();
                        for (int k = 0; k < subCategory.size(); k++) {
                            CategoryModel scItem = subCategory.get(k);
                            childItems.add(new CategoryListItem(3, 2, scItem));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null subcategory list, is recorded and ends the walk early.
            // The rows added so far stay in the list, which loadChildItems then caches and shows.
            CrashUtils.recordException(e);
        }
    }


    private void onChildClick(View view, int position) {
        // The clicked view's tag must be a CategoryModel; a missing tag or one of another type
        // does nothing.
        if (view.getTag() != null) {
            if (view.getTag() instanceof CategoryModel) {
                CategoryModel category = (CategoryModel) view.getTag();
                TrackingEvents.trackCategories(getActivity(), "Page", "category_name", category.getCategoryName());
                if (category.isHotSale()) {
                    // 如果是特别展示的hot sale分类
                    DeeplinkRouter.route(category.getHref(), getContext());
                } else {
                    // 记录分类的最近访问
                    HistoryDao.recordCategoryVisit(String.valueOf(category.getCategoryId()));
                    // Other categories open the product list with type value 1, the same value
                    // CategoriesChildActivity passes.
                    openIntent(CategoryProductListActivity.createIntent(getContext(), 1, category));
                }
            }
        }
    }


}
