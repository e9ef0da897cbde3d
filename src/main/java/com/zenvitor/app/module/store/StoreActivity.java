/*
 * Store page that shows a store's header (logo, banner, name, self-support label) in a collapsing
 * toolbar above a two-column staggered grid of its products, paged through StoreDetailsLoader. The
 * store comes from the "store_id" serializable extra in onCreate; initData builds the adapter over
 * productList and the loader for that store's id, and initViews and bindListeners rely on both
 * already existing. Sort tabs and retry reset the loader to page 1 with a mode number given to
 * setPageSize and reload; results come back through the StoreView callbacks showLoading,
 * showProducts and showLoadError, which switch the state view and the adapter's load-more footer.
 * The header is bound only after the first layout pass computes the expanded title margin.
 */
package com.zenvitor.app.module.store;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kennyc.view.MultiStateView;
import com.zenvitor.app.R;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.store.model.StoreDetailsLoader;
import com.zenvitor.app.module.store.model.StoreInfo;
import com.zenvitor.app.module.store.recommend.RecommendAdapter;
import com.zenvitor.app.module.store.view.StoreView;
import com.zenvitor.app.widget.CustomStateView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends CustomActivity implements StoreView {


    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mToolbarLayout;
    MySimpleDraweeView mIvStoreImage;
    LinearLayout mLlStoreMsg;
    MySimpleDraweeView mIvStoreIcon;
    TextView mTvStoreName;
    TextView mTvStoreSelf;
    CustomStateView mStateView;
    TextView mTvSortPopularity;
    TextView mTvSortNewest;
    TextView mTvSortPrice;
    ImageView mSortPriceRise;
    ImageView mSortPriceDrop;
    RecyclerView mRecyclerView;

    private RecommendAdapter productAdapter;
    private StoreInfo storeInfo;
    private StoreDetailsLoader storeLoader;
    /**
     * Added to the expanded title's bottom margin; stays 0 on API 21 and above, where the window
     * draws behind the status bar.
     */
    private int statusBarHeight = 0;

    /**
     * Backing list handed to the adapter in initData; cleared and refilled on non-append results.
     */
    private List<MultiItemEntity> productList = new ArrayList<>();

    /**
     * 初始化控件
     */
    private void initRecyclerView() {
        // Two columns, vertical scroll; load more asks the loader for the next result from its
        // current page and sort state.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        productAdapter.bindToRecyclerView(mRecyclerView);
        productAdapter.setLoadMoreView(new LoadMoreStateView());
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                storeLoader.loadStore();
            }
        }, mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter items are typed MultiItemEntity; each is cast to ProductModel here, and
                // a null entry is ignored.
                ProductModel product = (ProductModel) adapter.getData().get(position);
                if (product != null) {
                    ProductDetailNavigator.openFromProduct(StoreActivity.this, product, null);
                }
            }
        });
    }

    /**
     * 监听视图
     */
    private void setupScrollListeners() {
        mTvStoreName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the margin is computed and the header bound only once, on the
                // first layout pass.
                mTvStoreName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                mTvStoreName.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                double startX = (mToolbarLayout.getMeasuredHeight() - y);
                double startY = (mTvStoreName.getMeasuredHeight() / 1.5);
                // Bottom margin = toolbar height − name's screen y − name height / 1.5 +
                // statusBarHeight; e.g. height 600, y 450, name height 60, status bar 0 gives 600
                // − 450 − 40 = 110.
                mToolbarLayout.setExpandedTitleMargin(x, 0, 0, (int) (startX - startY + statusBarHeight));
                bindStoreInfo();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float viewHeight = Math.abs(verticalOffset);
                double scrollRange = appBarLayout.getTotalScrollRange() * 0.3;
                float result = viewHeight / (float) scrollRange;
                // result exceeds 0.3 once the scroll passes 9% of the total range: with range 500
                // the divisor is 150, so an offset of −50 gives 0.33 and the white badge.
                if (result > 0.3f) {
                    cartBadge.setBadgeStyle(R.drawable.bg_badge_white, R.color.text_pink_ff2f65);
                } else {
                    cartBadge.setBadgeStyle(R.drawable.bg_round_red, R.color.text_white);
                }
            }
        });
    }

    /**
     * 设置沉浸式
     */
    private void setupImmersiveStatusBar() {
        // From API 21 the layout extends under a transparent status bar; below that, the measured
        // status bar height is kept for the title margin.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(0, 0, 0, 0));
            statusBarHeight = 0;
        } else {
            statusBarHeight = ToastUtils.getStatusBarHeight(this);
        }
    }

    private void bindStoreInfo() {
        // Binding the header also switches the state view to content, even before any products
        // arrive.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        // Missing logo or banner URLs fall back to bundled images chosen by whether the store is
        // self-supported.
        if (TextUtils.isEmpty(storeInfo.getStoreLogo())) {
            mIvStoreIcon.setImageResource(storeInfo.isSelfSupport() ? R.mipmap.ic_shopselfsupport_head : R.mipmap
                    .ic_shop_head);
        } else {
            ImageUtils.displayImage(storeInfo.getStoreLogo(), (ImageView) mIvStoreIcon);
        }
        if (TextUtils.isEmpty(storeInfo.getStoreBanner())) {
            ImageUtils.displayResource(this, storeInfo.isSelfSupport() ? R.mipmap.ic_shopselfsupport_bg : R.mipmap
                    .ic_shop_bg, mIvStoreImage);
        } else {
            ImageUtils.displayImage(storeInfo.getStoreBanner(), (ImageView) mIvStoreImage);
        }
        mToolbarLayout.setTitle(storeInfo.getStoreName());
        // The name is shown through the toolbar title, so the text view is blanked; it still
        // serves as the position anchor for the title margin.
        mTvStoreName.setText("");
        mTvStoreSelf.setVisibility(storeInfo.isSelfSupport() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        productAdapter = new RecommendAdapter(productList);
        // Reads the store id here, so storeInfo must have been set from the intent extra in
        // onCreate.
        storeLoader = new StoreDetailsLoader(tag, storeInfo.getStoreId(), this);
    }


    /**
     * 监听交互
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        mTvSortPopularity.setOnClickListener(this);
        mTvSortNewest.setOnClickListener(this);
        mTvSortPrice.setOnClickListener(this);

        mStateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                // Retry always restarts from the first page with the current sort mode.
                storeLoader.setPage(1);
                storeLoader.loadStore();
            }
        });
    }


    @Override
    public void loadData() {
        super.loadData();
        // Mode 1 matches the popularity tab that initViews marks selected.
        storeLoader.setPageSize(1);
        storeLoader.setPage(1);
        storeLoader.loadStore();
    }


    @Override
    public void initViews() {
        super.initViews();
        setupImmersiveStatusBar();
        setupToolbar(null, R.mipmap.ic_details_return_white, R.menu.menu_cart);
        setupScrollListeners();
        initRecyclerView();
        mTvSortPopularity.setSelected(true);
    }

    /**
     * 点击控件处理
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_sort_popularity:
                storeLoader.setPageSize(1);
                storeLoader.setPage(1);
                storeLoader.loadStore();
                updateSortSelection(mTvSortPopularity);
                break;
            case R.id.tv_sort_newest:
                storeLoader.setPageSize(2);
                storeLoader.setPage(1);
                storeLoader.loadStore();
                updateSortSelection(mTvSortNewest);
                break;
            case R.id.tv_sort_price:
                // Clears all tabs and both arrows first, so only the arrow set below stays
                // selected.
                updateSortSelection(mTvSortPrice);
                // Alternates on repeated taps: from any other mode the first tap sets 3 with the
                // drop arrow, the next sets 4 with the rise arrow, then back to 3.
                if (storeLoader.getPageSize() == 3) {
                    storeLoader.setPageSize(4);
                    storeLoader.setPage(1);
                    storeLoader.loadStore();
                    mSortPriceRise.setSelected(true);
                    mSortPriceDrop.setSelected(false);
                } else {
                    storeLoader.setPageSize(3);
                    storeLoader.setPage(1);
                    storeLoader.loadStore();
                    mSortPriceDrop.setSelected(true);
                    mSortPriceRise.setSelected(false);
                }
                break;
        }
    }

    /**
     * 初始化操作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_actvity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The whole StoreInfo travels under the key "store_id"; with no extras the activity
            // finishes.
            storeInfo = (StoreInfo) extras.getSerializable("store_id");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateSortSelection(TextView selectedView) {
        mTvSortPopularity.setSelected(false);
        mTvSortNewest.setSelected(false);
        mTvSortPrice.setSelected(false);
        mSortPriceRise.setSelected(false);
        mSortPriceDrop.setSelected(false);
        selectedView.setSelected(true);
    }

    @Override
    public void showLoading(boolean refresh) {
        // A fresh load clears shown products and shows the loading state; a refresh keeps the
        // current list visible.
        if (!refresh) {
            productList.clear();
            productAdapter.notifyDataSetChanged();
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void showStoreInfo(StoreInfo category) {

    }

    @Override
    public void showProducts(List<ProductModel> list, boolean append, boolean isLastPage) {
        // Appended pages go through the adapter; a replacement rewrites productList and redraws
        // everything.
        if (append) {
            if (list != null) {
                productAdapter.addData(list);
            }
        } else {
            productList.clear();
            if (list != null) {
                productList.addAll(list);
            }
            productAdapter.notifyDataSetChanged();
        }

        // An empty list shows the empty state and ends load-more; otherwise the footer ends on the
        // last page or completes so more can be requested.
        if (productList.isEmpty()) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            productAdapter.loadMoreEnd(true);
        } else {
            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (isLastPage) {
                productAdapter.loadMoreEnd(true);
            } else {
                productAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadError(String errorMsg, boolean retry) {
        // The error state appears only when nothing is shown; loaded products stay visible and
        // only the load-more footer reports failure.
        if (productList.isEmpty()) {
            mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        productAdapter.loadMoreFail();
    }
}
