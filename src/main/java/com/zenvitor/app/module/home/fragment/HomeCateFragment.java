/*
 * Shows one home-page tab as a three-column grid of sub-categories above a two-column staggered
 * product list. initData reads the category id, tab position and title from the arguments, and
 * initView finds the views. onShowPage builds the list the first time and then reloads on every
 * show. A reload shows the loading state and fetches the sub-categories. It then puts at most five
 * of them, plus a see-all entry, in the header, and finishLoad restarts the products at page one.
 * Product results switch the state view to content, and EventBus results with code 200 or 201
 * refresh the products.
 */
package com.zenvitor.app.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.recommend.adapter.RecommendAdapter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.module.category.CategoriesChildActivity;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.adapter.CategoryChildAdapter;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.runtime.ScrollToTopListener;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.core.AppLogger;

import org.greenrobot.eventbus.Subscribe;

public class HomeCateFragment extends CustomPagerFragment {


    private CustomStateView stateView;
    private RecyclerView productList;
    /**
     * Assigned only in createHeaderView, so it stays null until setupProductList has run, yet
     * initListener attaches a touch listener to it.
     */
    private RecyclerView categoryList;

    private AppCompatImageView returnTopView;


    private RecommendAdapter recommendAdapter;

    private CategoryChildAdapter cateAdapter;
    /**
     * Holds the full list from the last successful response, while the header adapter gets only a
     * trimmed copy; the see-all click passes this full list on.
     */
    private List<CategoryModel> categories = new ArrayList<>();


    // 分类ID
    private int categoryId;

    /**
     * Used only for logging and for the tracked action name "index-column" plus this value.
     */
    private int categoryPosition;
    private String title;

    // 加载分类数据
    private void loadCategories() {
        JmHttp.apis().getTabSubCategory(categoryId)
                .tag(getTag())
                .enqueue(new CustomBgCallback<BaseResp<List<CategoryModel>>>() {
                    @Override
                    public void onFail(String msg) {
                        // On failure only the error state is shown and the product list is not
                        // reloaded; the retry button goes back through reload.
                        stateView.showError();
                    }

                    @Override
                    public void onResult(BaseResp<List<CategoryModel>> data) {
                        categories = data.data;

                        // With no sub-categories the header keeps whatever items it had before,
                        // and the products are still reloaded.
                        if (StringUtils.isEmpty(categories)) {
                            finishLoad();
                            return;
                        }

                        // 超过5个时只显示前5个，并追加“查看全部”项
                        List<CategoryModel> temps = new ArrayList<>();
                        // Example: with 8 sub-categories needMore is true and len is 5, so temps
                        // gets 5 entries plus see-all, which fills two rows of the grid. With
                        // exactly 5 it gets all 5 and no extra entry.
                        boolean needMore = categories.size() > 5;
                        for (int i = 0, len = (needMore ? 5 : categories.size()); i < len; i++) {
                            temps.add(categories.get(i));
                        }
                        if (needMore) {
                            // The see-all entry is told apart only by its non-zero image resource,
                            // which the header click handler tests.
                            CategoryModel more = new CategoryModel();
                            more.setCategoryName(getString(R.string.home_sell_all));
                            more.setImgRes(R.mipmap.ic_seeall_default);
                            temps.add(more);
                        }
                        cateAdapter.setNewData(temps);

                        finishLoad();
                    }
                });
    }

    // 重新加载数据
    private void reload() {
        // Both onShowPage and the retry button come through here. Every show therefore
        // refetches the categories and then restarts the product list.
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadCategories();
    }

    /**
     * Inflated with no parent and handed to the product adapter as its header, so the category
     * grid scrolls with the products.
     */
    private View createHeaderView() {
        View root = View.inflate(getContext(), R.layout.home_header_cate, null);
        categoryList = (RecyclerView) root.findViewById(R.id.rv_category);
        categoryList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //内部分割线
        categoryList.addItemDecoration(new SpacingItemDecoration(getContext(), getResources(), R.dimen.space_8));
        categoryList.setAdapter(cateAdapter);
        return root;
    }

    private void setupProductList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        productList.setLayoutManager(layoutManager);
        productList.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));


        recommendAdapter.setStateView(stateView);
        recommendAdapter.setHeaderView(createHeaderView());
        // Binding sets productList's adapter, which makes onShowPage skip this setup on later
        // shows.
        recommendAdapter.bindToRecyclerView(productList);
    }

    /**
     * Runs after every successful category response, whether it was empty or not, so products
     * always load after the header.
     */
    private void finishLoad() {
        // 从第一页重新加载商品列表
        recommendAdapter.setPage(1);
        recommendAdapter.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers for EventBus so that onEventMainThread receives ResultWrapper events.
        setContentView(R.layout.home_fragment_cate);

        //绑定EventBus
        registerBus();
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper resultWrapper) {

        int code = resultWrapper.getCode();

        // Only codes 200 and 201 refresh the products; any other code is ignored.
        switch (code) {
            case 200:
            case 201:
                recommendAdapter.refresh();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // cateAdapter is created only inside this check, so without arguments it stays null and
        // categoryId stays 0.
        if (null != getArguments()) {
            categoryId = getArguments().getInt("category_id");
            categoryPosition = getArguments().getInt("category_position");
            title = getArguments().getString("title");
            AppLogger.tag("position").log("initData: " + categoryPosition);
            cateAdapter = new CategoryChildAdapter(categories, true);
        }
        // Built outside the argument check, so the product adapter exists even when no arguments
        // were given, using categoryId as the id.
        recommendAdapter = new RecommendAdapter(this.getTag(), getContext(), stateView, 2,categoryId);
    }

    @Override
    public void initListener() {
        super.initListener();

        //点击跳转
        productList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendModel item = (RecommendModel) adapter.getData().get(position);
                ProductDetailNavigator.openFromRecommend(getActivity(), item, null);
                // 上报点击的栏目位置
                getTracker().setNextActionName("index-column" + categoryPosition);
            }
        });

        // Watches productList scrolling to control returnTopView.
        productList.addOnScrollListener(new ScrollToTopListener(getContext(), this.productList, returnTopView, 6));

        recommendAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp data, int stateCode) {
                // Only the result reported with stateCode 2 changes the state view. Results for other
                // pages leave it as it is.
                if (stateCode == 2) {
                    stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }
        });


        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                // 点击重新加载
                reload();
            }
        });

        categoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the tapped adapter's own data, which is the trimmed
                // header list, not categories.
                CategoryModel object = (CategoryModel) adapter.getData().get(position);
                // 带图片资源的是“查看全部”项
                if (object.getImgRes() != 0 && StringUtils.isNotEmpty(categories)) {
                    Bundle bundle = new Bundle();
                    // The see-all screen receives the whole list, not just the five shown in the
                    // header.
                    bundle.putSerializable("category_data", (Serializable) categories);
                    bundle.putString("title", title);
                    openActivity(CategoriesChildActivity.class, bundle);
                } else {
                    openIntent(CategoryProductListActivity.createIntent(getContext(), 1, object));
                }
            }
        });
    }

    @Override
    public void onShowPage() {
        super.onShowPage();

        // Adding the decorations and the header only on the first show keeps them from stacking
        // when the tab is shown again.
        if (productList.getAdapter() == null) {
            setupProductList();
        }
        // 加载数据
        reload();
    }

    @Override
    public void initView() {
        super.initView();

        // These views must be found before onShowPage and initListener, which use productList and
        // stateView directly.
        productList = (RecyclerView) findView(R.id.rv_category_pro);
        stateView = (CustomStateView) findView(R.id.stateView);
        returnTopView = (AppCompatImageView) findView(R.id.iv_return_top);
    }
}
