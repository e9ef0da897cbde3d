/*
 * Builds the scrollable home page as a six-span grid from one home-data request plus paged
 * recommendation requests. loadHomeData stores the HomeModel and its flash deals, then buildItems
 * clears the shared items list and saves the current currency. It then appends the banner, group,
 * flash-deal, common-banner and category rows in that order, starts the first recommendation page
 * and hands the list to the adapter. Further recommendation pages are appended through the adapter
 * as the user scrolls. When the flash-deal countdown ends, loadFlashDeals replaces or removes the
 * row at the index recorded by addFlashDeals, and several bus events reload everything through
 * refreshData.
 */
package com.zenvitor.app.module.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import renveno.common.LibKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.event.DeepLinkMarker;
import com.zenvitor.app.event.LanguageChangeEvent;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.event.ToggleHolder;
import com.zenvitor.app.coupon.NewUserCouponManager;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.framework.loadmore.LoadMoreStateView;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BasePageResp;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.decoration.SpacingItemDecoration;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.flashdeals.FlashDealsActivity;
import com.zenvitor.app.module.flashdeals.model.FlashDealsModel;
import com.zenvitor.app.module.flashdeals.model.FlashDealsProductModel;
import com.zenvitor.app.module.group.GroupShoppingActivity;
import com.zenvitor.app.module.group.model.GroupListModel;
import com.zenvitor.app.module.group.model.GroupProductModel;
import com.zenvitor.app.module.home.index.HomeIndexAdapter;
import com.zenvitor.app.module.home.model.CommonBanner;
import com.zenvitor.app.module.home.model.HomeIndexModel;
import com.zenvitor.app.module.home.model.HomeModel;
import com.zenvitor.app.module.home.model.RecommendModel;
import com.zenvitor.app.module.search.SearchActivity;
import com.zenvitor.app.runtime.ScrollToTopListener;
import com.zenvitor.app.tracking.CategoryClickTracker;
import com.zenvitor.app.tracking.RecordSender;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.ColorUtil;
import com.zenvitor.app.util.CookieHelper;
import com.zenvitor.app.widget.CustomBanner;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Registers itself with the adapter as the listener for home row taps and for the end of the
 * flash-deal countdown, so those events arrive in the on...Click methods and onCountdownEnd below.
 */
public class HomeIndexFragment extends CustomPagerFragment implements HomeIndexAdapter.HomeItemListener,
        HomeIndexAdapter.CountdownEndListener {

    /**
     * The same list object is passed to the adapter in initAdapter and to setNewData in
     * buildItems; buildItems clears and refills it on each home-data result.
     */
    private List<HomeIndexModel> items = new ArrayList<>();
    private HomeModel homeModel;    // Home data, contains banners, categories
    private FlashDealsModel flashDeals;
    /**
     * Index in items of the flash-deal row, set only when addFlashDeals adds that row;
     * loadFlashDeals removes or replaces the row at this index.
     */
    private int flashDealsPosition;
    /**
     * Page number of the recommendation request in flight or last sent; refreshData resets it to 1
     * and each load-more request increments it first.
     */
    private int pageIndex = 1;

    private HomeIndexAdapter adapter;
    private RecyclerView recyclerView;
    private CustomStateView stateView;
    private AppCompatImageView returnTopView;
    private FrameLayout searchLayout;
    private CustomRegularTextView searchTipText;
    private ScrollToTopListener returnTopHelper;

    /**
     * Written by applyScrollEffect while the fragment has an activity and read through
     * isToolbarOpaque; it stays false until the first scroll callback.
     */
    private boolean toolbarOpaque;      // 导航是否不透明

    /**
     * Requests the home data under this fragment's tag; onStart shows the loading state, and
     * onResult shows content and rebuilds every row from the response.
     */
    private void loadHomeData() {
        JmHttp.apis().getHomeData()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<HomeModel>>() {
                    @Override
                    public void onFail(String errMsg) {
                        // Returns without touching views only when the fragment is not added and
                        // also has no activity.
                        if (!isAdded() && getActivity() == null) {
                            return;
                        }
                        stateView.showError();
                    }

                    @Override
                    public void onStart(Call<BaseResp<HomeModel>> call) {
                        super.onStart(call);
                        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    }

                    @Override
                    public void onResult(BaseResp<HomeModel> response) {
                        if (!isAdded() && getActivity() == null) {
                            return;
                        }
                        stateView.showContent();
                        homeModel = response.data;
                        // Copies the flash deals out of the home data so that addFlashDeals, run
                        // inside buildItems, sees the fresh value.
                        flashDeals = homeModel.getFlashDeals();
                        buildItems();
                    }
                });
    }

    /**
     * Refetches the flash deals with argument 0 and keeps only the first element of the returned
     * list; failures are ignored and leave the current row as it is.
     */
    private void loadFlashDeals() {
        JmHttp.apis().getFlashDealsData(0)
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<List<FlashDealsModel>>>() {
                    @Override
                    public void onResult(BaseResp<List<FlashDealsModel>> response) {
                        flashDeals = response.data == null || response.data.isEmpty() ? null : response.data.get(0);
                        // A null or empty response list, or a deal with an empty product list,
                        // removes the flash-deal row and tells the adapter about the removal.
                        if (flashDeals == null || StringUtils.isEmpty(flashDeals.getList())) {
                            // 没有flash deal再要了，需要删除条目
                            items.remove(flashDealsPosition);
                            adapter.notifyItemRemoved(flashDealsPosition);
                            return;
                        }
                        // Uses the same first argument 5 as addFlashDeals, so the replacement row
                        // matches the row it replaces at flashDealsPosition.
                        HomeIndexModel model = new HomeIndexModel(5, flashDeals);
                        items.set(flashDealsPosition, model);
                        adapter.notifyItemChanged(flashDealsPosition);
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
    }

    /**
     * Fetches one page of recommendations for the current pageIndex and appends them after the
     * rows already in the adapter.
     */
    private void loadRecommend() {
        JmHttp.apis().getHomeRecomData(pageIndex)
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<BasePageResp.DataModel<RecommendModel>>>() {
                    @Override
                    public void onFail(String errMsg) {
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again; for example, page 2 fails, pageIndex drops back
                        // to 1, and the next scroll requests page 2 again.
                        pageIndex--;
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResult(BaseResp<BasePageResp.DataModel<RecommendModel>> response) {
                        List<RecommendModel> datas = response.getData().getList();
                        // Each recommendation becomes its own row built with first argument 10 and
                        // is added through adapter.addData rather than through items directly.
                        for (int i = 0; i < datas.size(); i++) {
                            HomeIndexModel model = new HomeIndexModel(10, datas.get(i));
                            adapter.addData(model);
                        }
                        adapter.loadMoreComplete();
                        // loadMoreComplete ends the current loading state first; when the server
                        // reports no next page, loadMoreEnd(true) then stops further load-more
                        // requests.
                        if (!response.getData().isHasNext()) {
                            adapter.loadMoreEnd(true);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must exist before initListener and initRecyclerView use it. The null check
        // means repeated calls keep the same adapter.
        initAdapter();
    }

    @Override
    public void initListener() {
        super.initListener();
        searchLayout.setOnClickListener(this);
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                loadHomeData();  // 重试请求
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments before loading because loadRecommend reads the field; the onFail
                // handler undoes this step.
                pageIndex++;
                loadRecommend();
            }
        }, recyclerView);
    }

    /**
     * Creates the adapter once. Its span lookup returns each row's mSpanSize, so the width of a
     * row in the six-span grid comes from its HomeIndexModel.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new HomeIndexAdapter(getContext(), items, this);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return adapter.getData().get(position).mSpanSize;
                }
            });
            adapter.setCountdownEndListener(this);
        }
    }

    private void initRecyclerView() {
        // Uses six spans, so a row with span 6 fills a line and rows with span 2 sit three to a
        // line, as the category children from addCategories do.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), getResources(), R.dimen.space_12,
                new Integer[]{1, 11}));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new LoadMoreStateView());
    }

    /**
     * The order of the add calls sets the row order and the value of flashDealsPosition; for
     * example, with a banner and a group present, the flash-deal row lands at index 2.
     */
    private void buildItems() {
        if (homeModel == null) return;
        items.clear();
        saveCurrency();

        addBanner();
        addGroup();
        addFlashDeals();
        addCommonBanners();
        addCategories();
        // Starts the first recommendation page before the list is handed to the adapter; those
        // rows arrive later, in the callback.
        loadRecommend();

        adapter.setNewData(items);
        setupReturnTop();
    }

    /**
     * Shows the loading state and resets paging to page 1 before reloading, so the rebuilt list
     * starts its recommendations from the first page.
     */
    private void refreshData() {
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        pageIndex = 1;
        loadHomeData();
    }

    private void loadIfEmpty() {
        if (homeModel == null) {
            loadHomeData();
        }
    }

    /**
     * Attaches a ScrollToTopListener for the return-to-top button, whose callback forwards the
     * scroll offset to applyScrollEffect. It also adds a second listener that shows or hides the
     * floating coupon as scrolling stops or starts.
     */
    private void setupReturnTop() {
        returnTopHelper = new ScrollToTopListener(getContext(), recyclerView, returnTopView, 10);
        returnTopHelper.setAnalyticsTag("Homepage_gototop");
        returnTopHelper.setCallback(new ScrollToTopListener.ScrollCallback() {
            @Override
            public void onScrollOffset(RecyclerView recyclerView, int dx, int dy, int offset) {
                // Scroll callbacks can arrive after the fragment has lost its context, and
                // applyScrollEffect needs that context to resolve colors.
                if (getContext() == null) return;
                applyScrollEffect(offset);
            }
        });
        recyclerView.addOnScrollListener(returnTopHelper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the floating coupon is expanded with 3000; as soon as
                // the user starts dragging, it is tucked with 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    NewUserCouponManager.expandFloatCoupon(getActivity(), 3000);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    NewUserCouponManager.tuckFloatCoupon(getActivity(), 0);
                }
            }
        });
    }

    /**
     * Marks the search hint with the API environment. A host containing "beta" is checked first,
     * so a host containing both "beta" and "gapi" shows " [beta]".
     */
    private void updateSearchTip() {
        if (searchTipText == null) return;
        String host = AppState.getInstance().apiHost;
        String originText = getString(R.string.what_are_you_looking_for);
        if (host.contains("beta")) {
            searchTipText.setText(String.format(Locale.US, "%s [beta]", originText));
        } else if (host.contains("gapi")) {
            searchTipText.setText(String.format(Locale.US, "%s [pre]", originText));
        } else {
            searchTipText.setText(originText);
        }
    }

    private void addBanner() {
        // Skips the banner row when the home data has no banners; the common data goes into the
        // row together with them.
        if (StringUtils.isEmpty(homeModel.getBanner())) return;
        HomeIndexModel bannerModel = new HomeIndexModel(1, homeModel.getBanner(), homeModel.getCommonData());
        items.add(bannerModel);
    }

    private void addCategories() {
        List<CategoryModel> categories = homeModel.getCategoryList();
        if (StringUtils.isEmpty(categories)) return;

        // At most six parent categories are used, each as a full-width row: for 8 categories,
        // parentCount is 6; for 4 categories, it is 4.
        int parentCount = homeModel.getCategoryList().size() > 6 ? 6 : categories.size();   // 大分类只取6个
        for (int i = 0; i < parentCount; i++) {
            CategoryModel parent = categories.get(i);
            // Parent rows carry their index i and child index -1; these are the positions handed
            // back to onCategoryClick and onCategoryBackgroundClick.
            items.add(new HomeIndexModel(7, 6, parent, i,-1));

            List<CategoryModel> children = parent.getSubCategory();
            // Up to nine children of span 2 follow each parent, which in the six-span grid gives
            // at most three lines of three.
            int childCount = children.size() > 9 ? 9 : children.size();         // 一级菜单下最多取9个
            for (int j = 0; j < childCount; j++) {
                items.add(new HomeIndexModel(8,2, children.get(j), i, j));
            }
        }
        // Appended once after all category rows, and only when at least one category exists,
        // because of the early return above.
        items.add(new HomeIndexModel(9));
    }

    private void addCommonBanners() {
        List<List<CommonBanner>> models = homeModel.getCommonBannerList();
        // A null or empty list adds nothing; otherwise the whole list of lists becomes a single
        // full-width row.
        if (models == null || models.size() == 0) return;
        items.add(new HomeIndexModel(11, 6, models));
    }

    private void addFlashDeals() {
        if (flashDeals == null || StringUtils.isEmpty(flashDeals.getList())) return;
        items.add(new HomeIndexModel(5, flashDeals));
        // Recorded right after adding the row, while it is the last element of items.
        flashDealsPosition = items.size() - 1;
    }

    private void addGroup() {
        GroupListModel group = homeModel.getGroup();
        if (group == null || StringUtils.isEmpty(group.getList())) return;
        items.add(new HomeIndexModel(3, group));
    }

    /**
     * Sizes the toolbar and centres the search box within it. Above KitKat, the toolbar is made
     * taller by the status bar height and the search box is pushed down by the same amount.
     */
    private void setupToolbarLayout() {
        if (getContext() == null) {
            return;
        }
        int statusBarHeight = ToastUtils.getStatusBarHeight(getContext());
        int toolbarHeight = ToastUtils.getToolbarHeight(getContext());
        int curToolbarHeight = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
                toolbarHeight : toolbarHeight + statusBarHeight;
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, curToolbarHeight);
        toolbar.setLayoutParams(params);

        // The search box has no measured height until a layout pass; the listener removes itself
        // on its first call, so the margin is set once.
        searchLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        searchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int searchLayoutHeight = searchLayout.getMeasuredHeight();
                        // Centres the box within the toolbar's own height: for a 56 px toolbar and
                        // a 36 px box the margin is 10 px, or 34 px with a 24 px status bar added
                        // above KitKat.
                        int marginTop = (toolbarHeight - searchLayoutHeight) / 2;
                        int fakeStatusBarMarginTop = marginTop + statusBarHeight;
                        int searchLayoutMarginTop = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
                                marginTop : fakeStatusBarMarginTop;
                        Toolbar.LayoutParams params = (Toolbar.LayoutParams) searchLayout.getLayoutParams();
                        params.topMargin = searchLayoutMarginTop;
                        searchLayout.setLayoutParams(params);
                    }
                }
        );
    }

    /**
     * Publishes the current currency from the home data to AppState and to the session keys
     * "currency" and "currency_symbols"; without a current currency, nothing is changed.
     */
    private void saveCurrency() {
        CommonDataModel.CurrencyModel.CurrentModel current =
                homeModel.getCommonData().getCurrentCurrency();
        if (current == null) {
            return;
        }

        String currency = current.getCode();
        String currencySymbol = current.getTag();
        AppState.getInstance().currency = currency;
        AppState.getInstance().currencySymbol = currencySymbol;

        // An empty code is reported to analytics along with the model as JSON, but it is still
        // stored in the steps that follow.
        if (TextUtils.isEmpty(currency)) {
            AnalyticsTracker.trackCurrencyNull("CommonCacheObj saveAndInitData >> " +
                    GsonHelper.getInstance().toJson(current));
        }
        // Runs after the AppState fields are set and receives the API host.
        CookieHelper.setCurrency(AppState.getInstance().apiHost);

        LibKit.getSession().putString("currency", currency);
        LibKit.getSession().putString("currency_symbols", currencySymbol);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fragment_index);
        // Registers the fragment on the event bus, so the @Subscribe handlers below receive
        // events.
        registerBus();
    }

    @Override
    public void onDestroy() {
        // Stops the adapter's countdown view before teardown, if the adapter and its countdown
        // view exist.
        if (adapter != null && adapter.getCountdownView() != null) {
            adapter.getCountdownView().stop();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(LanguageChangeEvent event) {
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(DeepLinkMarker event) {
        refreshData();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(ToggleHolder event) {
        refreshData();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(ResultWrapper result) {
        // Codes 200, 201, 401 and 402 reload the home data and refresh the search hint; any other
        // code is ignored.
        int code = result.getCode();
        switch (code) {
            case 200:
            case 201:
            case 401:
            case 402:
                refreshData();
                updateSearchTip();
                break;
        }
    }

    /**
     * Blends the toolbar from transparent to white over the first half of the banner's height.
     * With a 400 px banner the trigger is 200; an offset of -100 gives progress 0.5, alpha 0.85
     * and a half-blended color, and an offset of 200 or more makes the toolbar fully white.
     */
    private void applyScrollEffect(int offset) {
        CustomBanner banner = adapter.getBanner();
        if (banner == null) return;
        // Hands the current banner to the return-top helper on each scroll callback; without a
        // banner nothing changes.
        returnTopHelper.setBanner(banner);

        float currentOffset = Math.abs(offset);
        float triggerHeight = (float) (banner.getMeasuredHeight() * 0.5);
        float progress = currentOffset / triggerHeight;

        Timber.tag("Scroll").d((float) Math.abs(offset) + ", " + progress);

        float alpha = 0.7f + 0.3f * progress; // 0.7 - 1
        // From progress 1 onward, the else branch fixes alpha at 1 and the background at solid
        // white, so the formula above is used only below 1.
        if (progress < 1.0) {
            int color = ColorUtil.blendColorRes(getContext(), progress, R.color.transparent, R.color.text_white);
            toolbar.setBackgroundColor(color);
            searchLayout.setAlpha(alpha);
            if (getActivity() != null) toolbarOpaque = false;
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_white));
            searchLayout.setAlpha(1.0f);
            if (getActivity() != null) toolbarOpaque = true;
        }
    }

    /**
     * Each data load goes through refreshData, so paging and the loading state are reset.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        refreshData();
    }

    @Override
    public void onShowPage() {
        super.onShowPage();
        // Depends on the views found in initView and the adapter from initData.
        initRecyclerView();
        // Both calls need the toolbar and search views found in initView.
        setupToolbarLayout();
        updateSearchTip();
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findView(R.id.rv_home);
        stateView = findView(R.id.stateView);
        returnTopView = findView(R.id.iv_return_top);
        toolbar = findView(R.id.toolBar);
        searchLayout = findView(R.id.fl_search);
        searchTipText = findView(R.id.tv_search_tip);
    }

    /**
     * Returns the opacity state left by the last applyScrollEffect call.
     */
    public boolean isToolbarOpaque() {
        return toolbarOpaque;
    }

    /**
     * Records the click first; only banners of type "link" are then routed through DeeplinkRouter,
     * and other types are only recorded.
     */
    @Override
    public void onBannerClick(HomeModel.BannerModel banner) {
        RecordSender.recordPageView("18338222915\t.deals\tAndroid\thome\tclick\ttop_banner_image_181205\t\u70b9\u51fbbanner", getTracker());
        switch (banner.getType()) {
            case "link":
                DeeplinkRouter.route(banner.getBannersUrl(), getActivity());
                break;
        }
    }

    /**
     * Handles the same way as onCategoryClick: opens the category list with 1 and the model, and
     * tracks the parent and child positions set in addCategories.
     */
    @Override
    public void onCategoryBackgroundClick(CategoryModel model, int parentPos, int childPos) {
        TrackingEvents.trackBrowseMt(getActivity(), "Categories", "categories_name", model.getCategoryName());
        openIntent(CategoryProductListActivity.createIntent(getContext(), 1, model));
        CategoryClickTracker.trackSubCategoryClick(model, parentPos, childPos, getTracker());
    }

      @Override
    public void onCategoryClick(CategoryModel model, int parentPos, int childPos) {
        TrackingEvents.trackBrowseMt(getActivity(), "Categories", "categories_name", model.getCategoryName());
        openIntent(CategoryProductListActivity.createIntent(getContext(), 1, model));
        CategoryClickTracker.trackSubCategoryClick(model, parentPos, childPos, getTracker());
    }

    /**
     * Common banners with an empty URL do nothing when tapped.
     */
    @Override
    public void onCommonBannerClick(CommonBanner banner) {
        if (!TextUtils.isEmpty(banner.getBannersUrl())) {
            DeeplinkRouter.route(banner.getBannersUrl(), getActivity());
        }
    }

    @Override
    public void onFlashDealClick(FlashDealsProductModel flashDeals) {
        TrackingEvents.trackBrowseMt(getActivity(), "FD", "FDRecommend", null);
        RecordSender.recordPageView("18338222919\t.deals\tAndroid\thome\tclick\tmiddle_fdProduct_frame_181205\t\u70b9\u51fbFD\u5546\u54c1\uff0c\u540c\u7c7b\u64cd\u4f5c\u5747\u4e3a\u4e00\u4e2a\u4e8b\u4ef6\u7edf\u8ba1", getTracker());
        openActivity(FlashDealsActivity.class);
    }

    @Override
    public void onFlashDealsMoreClick() {
        RecordSender.recordPageView("18338222918\t.deals\tAndroid\thome\tclick\tright_fdProductList_button_181205\t\u524d\u5f80FD\u5546\u54c1\u5217\u8868", getTracker());
        openActivity(FlashDealsActivity.class);
    }

    /**
     * Refetching replaces or removes the flash-deal row through loadFlashDeals.
     */
    @Override
    public void onCountdownEnd() {
        loadFlashDeals();   // FLASH Deals倒计时结束后重刷
    }

    @Override
    public void onGroupProductClick(GroupProductModel model) {
        RecordSender.recordPageView("18338222917\t.deals\tAndroid\thome\tclick\tmiddle_groupProduct_frame_181205\t\u70b9\u51fb\u62fc\u5355\u5546\u54c1\uff0c\u540c\u7c7b\u64cd\u4f5c\u5747\u4e3a\u4e00\u4e2a\u4e8b\u4ef6\u7edf\u8ba1", getTracker());
        openActivity(GroupShoppingActivity.class);
    }

    @Override
    public void onGroupMoreClick() {
        RecordSender.recordPageView("18338222916\t.deals\tAndroid\thome\tclick\tright_groupProductList_button_181205\t\u524d\u5f80\u62fc\u5355\u5546\u54c1\u5217\u8868", getTracker());
        openActivity(GroupShoppingActivity.class);
    }

    /**
     * Opens the product detail, then sets the tracker's next action name before recording the
     * product view.
     */
    @Override
    public void onRecommendClick(RecommendModel model) {
        ProductDetailNavigator.openFromRecommend(getActivity(), model, null);
        getTracker().setNextActionName("index-bottom-recommend");
        RecordSender.recordProductView(model.getProductsId(), "18338222923\t.deals\tAndroid\thome\tclick\tmiddle_recommend_frame_181205\t\u70b9\u51fb\u63a8\u8350\u5546\u54c1\uff0c\u540c\u7c7b\u64cd\u4f5c\u5747\u4e3a\u4e00\u4e2a\u4e8b\u4ef6\u7edf\u8ba1", getTracker());
    }

    /**
     * Reached from the click listener set on searchLayout in initListener; any other view id only
     * gets the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_search:
                TrackingEvents.trackSearch(getActivity(), "Intention", "Homepage");
                RecordSender.recordPageView("18338222913\t.deals\tAndroid\thome\tclick\ttop_search_frame_181205\t\u70b9\u51fb\u641c\u7d22\u6846", getTracker());
                openActivity(SearchActivity.class);
                break;
        }
    }
}
