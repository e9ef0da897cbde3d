/*
 * Shows the New In product screen: a top banner, a two-column staggered product grid that pages
 * through an adapter, a drop-down sort menu over a dimming mask, and a share action. initView
 * finds the views, creates the product adapter, then builds the grid and the sort menu and stacks
 * them with the mask in one container. onLoadData requests the products, through the adapter's
 * updateFilter with the current sortValue, and the banner. The adapter's result listener updates
 * the item count and share data on every result, but fills the sort list and shows the banner only
 * on the first one. Choosing a sort, a retry and some event-bus results all reload through
 * reloadData.
 */
package com.zenvitor.app.module.newin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.event.ResultWrapper;
import com.zenvitor.app.exception.CategoriesException;
import com.zenvitor.app.framework.image.ImageUtils;
import com.zenvitor.app.framework.image.MySimpleDraweeView;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.decoration.GridSpacingDecoration;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.category.adapter.ProductListAdapter;
import com.zenvitor.app.module.category.adapter.SortAdapter;
import com.zenvitor.app.module.category.model.CategoryProductModel;
import com.zenvitor.app.module.category.model.FilterSortModel;
import com.zenvitor.app.module.category.model.ProductModel;
import com.zenvitor.app.module.common.model.Slider;
import com.zenvitor.app.module.detail.navigation.ProductDetailNavigator;
import com.zenvitor.app.module.share.model.ShareModel;
import com.zenvitor.app.runtime.ScrollToTopListener;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.LoadMoreAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewInFragment extends CustomFragment {
    private SortAdapter sortAdapter;
    private ProductListAdapter productAdapter;
    /**
     * The first slider from the banner request; it stays null until that request succeeds with at
     * least one slider.
     */
    private Slider.SliderModel banner;
    /**
     * Set asynchronously by prepareShare; while it is null, shareProducts falls back to a plain
     * category share.
     */
    private ShareModel shareModel;

    private MySimpleDraweeView topBanner;
    private RecyclerView productRecycler, sortRecycler;
    private CustomStateView stateView;
    private AppCompatImageView returnTopButton;
    private AppBarLayout appBarLayout;
    private LinearLayout sortLayout;
    private AppCompatTextView itemCountText, sortText;
    private FrameLayout container;
    private View productListView, maskView;
    private ImageView sortArrow;

    /**
     * sortMenuOpen tracks the drop-down state for the sort tab toggle, and sortLoaded makes the
     * sort list and banner setup in the result listener run only once.
     */
    private boolean sortMenuOpen, sortLoaded;
    /**
     * maskColor is an ARGB value, black with alpha 0x67, so the list stays partly visible under
     * the open sort menu.
     */
    private int maskColor = 0x67000000, sortPosition = 0;
    /**
     * The same list instance is handed to SortAdapter and later appended to by setSortList.
     */
    private List<FilterSortModel> sortList = new ArrayList<>();

    /**
     * Sent to the adapter's updateFilter on every reload; it is "1" until the user picks a sort,
     * and then it holds that sort's value as a string.
     */
    private String sortValue = "1";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newin_fragment_layout);
        // Registration is needed for onEventMainThread to receive ResultWrapper events.
        registerBus();
        addStatusBarSpace();
    }

    @Subscribe
    public void onEventMainThread(ResultWrapper resultWrapper) {
        int what = resultWrapper.getCode();
        // Only codes 200 and 201 reload the list, and every other code is ignored.
        if (what == 200 || what == 201) {
            reloadData();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_share) {
            shareProducts();
        }
        // The share item is handled here and still passed on to the parent, which handles the rest
        // of the menu.
        return super.onMenuItemClick(menuItem);
    }

    private void onCreateAdapter() {
        // stateView is still null at this point, because initProductList creates it afterwards and
        // attaches it with setStateView.
        productAdapter = new ProductListAdapter(tag, getContext(), stateView, 3);
    }

    @Override
    public void initListener() {
        super.initListener();

        // sortLayout and topBanner come from initView, which must run before listeners are
        // bound.
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortMenuOpen) {
                    hideSortMenu();
                } else {
                    showSortMenu();
                }
            }
        });

        topBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (banner != null && banner.getType().equals("link")) {
                    DeeplinkRouter.route(banner.getBannersUrl(), getActivity());
                }
            }
        });

        // Runs for each page result; a null response object or a failed parse lands in the catch
        // block and is only recorded.
        productAdapter.setResultListener(new LoadMoreAdapter.ResultListener() {
            @Override
            public void onResult(BaseResp resp, int stateCode) {
                try {
                    // stateCode 1 shows the error view and stops. stateCode 2 on page 1 shows the empty view
                    // but still goes on to parse the response.
                    if (stateCode == 1) {
                        showStateView(stateView.getErrorView(), R.id.ll_internet_exception);
                        return;
                    } else if (stateCode == 2) {
                        if (productAdapter.getPage() == 1) {
                            showStateView(stateView.getEmptyView(), R.id.ll_empty);
                        }
                    }
                    CategoryProductModel categoryProductModel = GsonHelper.getInstance().fromJson(resp.mObject.toString(), CategoryProductModel.class);
                    // A total of 42 becomes "42", then a space and the styles string are appended,
                    // and the result is shown as the count.
                    String itemCount = String.valueOf(categoryProductModel.getTotal());

                    if (StringUtils.isNotEmpty(itemCount)) {
                        itemCount += " " + getContext().getResources().getString(R.string.styles);
                        itemCountText.setText(itemCount);
                    }


                    // Refreshed on every result so the share data follows the current first
                    // product, for example after a new sort.
                    prepareShare();

                    // Later pages and reloads stop here, so the sort list is appended only once
                    // and never duplicated.
                    if (sortLoaded) {
                        return;
                    }

                    sortLoaded = true;

                    setSortList(categoryProductModel.getSortList());


                    // Showing the banner here covers the case where the banner reply arrived
                    // before the first product result.
                    loadTopBanner();
                } catch (Throwable throwable) {
                    renveno.common.url.CrashUtils.recordException(throwable);
                }
            }
        });
    }

    private void showStateView(View view, int id) {
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Both requests start together and their replies may come back in either order, which is
        // why loadTopBanner is called from both paths.
        reloadData();
        loadBanner();
    }

    private void onFragmentVisible() {
        setToolbar(getString(R.string.home_menu_newin), R.menu.menu_cart);
        initProductList();
        initSortList();
        setupFilterPopup();
        ToastUtils.setViewSize(topBanner.getContext(), topBanner, 750, 200);
    }

    @Override
    public void initView() {
        // Views are found before onCreateAdapter and onFragmentVisible because initProductList
        // uses returnTopButton and appBarLayout, and setupFilterPopup uses container.
        super.initView();
        topBanner = findView(R.id.iv_new_in_top_banner);
        AppCompatImageView onlineButton = findView(R.id.iv_online);
        appBarLayout = findView(R.id.layout_app_bar);
        returnTopButton = findView(R.id.iv_return_top);
        sortLayout = findView(R.id.include_sort);
        itemCountText = findView(R.id.iv_item_count);
        container = findView(R.id.layout_container);
        sortText = findView(R.id.tv_sort_tab);
        sortArrow = findView(R.id.iv_sort_tab);
        onCreateAdapter();
        // The adapter must exist before this call, since initProductList and the listeners use it.
        onFragmentVisible();
    }

    private void setupFilterPopup() {
        // The order of children sets the drawing order: the list at 0, the mask at 1, and the sort
        // menu at 2 on top. productListView and sortRecycler must already be built, which
        // onFragmentVisible ensures by calling initProductList and initSortList first.
        container.removeAllViews();
        container.addView(productListView, 0);

        maskView = new View(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(lp);
        maskView.setBackgroundColor(maskColor);

        // Tapping the dimmed area outside the menu closes it, like tapping the sort tab again.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSortMenu();
            }
        });

        container.addView(maskView, 1);
        // The mask starts hidden and is only shown by showSortMenu.
        maskView.setVisibility(View.GONE);
        container.addView(sortRecycler, 2);
        showStateView(stateView.getLoadingView(), R.id.load_more_loading_view);
    }

    private void initProductList() {
        productListView = View.inflate(getContext(), R.layout.category_product_list_layout, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        productListView.setLayoutParams(lp);
        productRecycler = productListView.findViewById(R.id.rv_product);
        stateView = (CustomStateView) productListView.findViewById(R.id.stateView);
        // Two columns in vertical orientation, so items with different heights pack into a
        // staggered grid.
        productRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        productRecycler.addItemDecoration(new GridSpacingDecoration(getResources(), R.dimen.space_10));
        // Uses returnTopButton and appBarLayout found in initView.
        productRecycler.addOnScrollListener(new ScrollToTopListener(getContext(), productRecycler, returnTopButton, appBarLayout, 10));
        productAdapter.setStateView(stateView);
        productAdapter.bindToRecyclerView(productRecycler);
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.showLoading();
                reloadData();
            }
        });
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to ProductModel, and null entries are skipped; the tracking
                // source is set before the detail screen opens.
                ProductModel model = (ProductModel) adapter.getData().get(position);
                if (model != null) {
                    getTracker().setSource("NewInList");
                    ProductDetailNavigator.openFromProduct(getActivity(), model, null);
                }
            }
        });

        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                productAdapter.refresh();
            }
        });
    }

    private void initSortList() {
        sortAdapter = new SortAdapter(sortList);
        sortRecycler = (RecyclerView) View.inflate(getContext(), R.layout.common_listview_filter, null);
        sortRecycler.setBackgroundColor(Color.WHITE);
        sortRecycler.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sortRecycler.setNestedScrollingEnabled(false);
        sortRecycler.setVisibility(View.GONE);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sortRecycler.setAdapter(sortAdapter);
        sortRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                try {
                    // A negative position, which can come from a click on a stale holder, is
                    // recorded and leaves the current sort unchanged.
                    if (position >= 0) {
                        sortPosition = position;
                        sortAdapter.setSelectedPosition(sortPosition);

                        FilterSortModel sort = (FilterSortModel) sortAdapter.getData().get(position);
                        // A sort whose value is 3 gives sortValue "3", which reloadData then
                        // passes to updateFilter.
                        sortValue = String.valueOf(sort.getValue());
                        String sortName = sort.getText();
                        // An empty name keeps the previous tab label, while the new value is still
                        // applied.
                        if (StringUtils.isNotEmpty(sortName)) {
                            sortText.setText(sortName);
                        }
                        hideSortMenu();

                        TrackingEvents.trackAccountWithData(getActivity(), "New In", "SortBy", sortName);

                        // Set before the reload so the grid scrolls back to the top for the newly
                        // sorted results.
                        productAdapter.setScrollToTop(true);
                        reloadData();
                    } else {
                        renveno.common.url.CrashUtils.recordException(new CategoriesException("Sort length less than position is " + position));
                    }

                } catch (Exception e) {
                    renveno.common.url.CrashUtils.recordException(e);
                }
            }
        });
    }

    private void setSortList(List<FilterSortModel> sorts) {
        // When no sorts come back, the menu stays empty and the default value "1" stays in use.
        if (StringUtils.isEmpty(sorts)) {
            return;
        }
        sortList.addAll(sorts);
        sortAdapter.setNewData(sortList);
        // The first entry is marked as selected in the menu, while sortValue keeps its current
        // value until the user picks a sort.
        sortAdapter.setSelectedPosition(0);
    }

    private void shareProducts() {
        // Nothing is shared until at least one product has loaded.
        if (productAdapter == null || StringUtils.isEmpty(productAdapter.getData())) {
            return;
        }

        // With no prepared share data, the first product's thumbnail and the New In title are
        // shared as a category.
        if (shareModel == null) {
            String title = getContext().getString(R.string.home_menu_newin);
            String image = productAdapter.getData().get(0).getThumb();
            ShareHelper.shareCategory(getContext(), image, title);
        } else {
            // The hosting activity supplies the callback manager for the share dialog, and the
            // cast assumes that activity is a CustomActivity.
            CustomActivity activity = (CustomActivity) getActivity();
            if (activity != null) {
                shareModel.setCallbackManager(activity.getCallbackManager());
            }
            ShareHelper.showShareDialog(getContext(), shareModel);
        }
    }

    private void prepareShare() {
        if (productAdapter == null || StringUtils.isEmpty(productAdapter.getData())) {
            return;
        }

        // The first product at the moment of the call becomes the share image, and the title is
        // the New In string.
        String naviImage = productAdapter.getData().get(0).getThumb();
        String naviTitle = getContext().getString(R.string.home_menu_newin);
        ShareHelper.shareImage(getContext(), naviImage, naviTitle, tag, new CustomBgCallback<BaseResp<ShareModel>>() {
            @Override
            public void onResult(BaseResp<ShareModel> result) {
                shareModel = result.data;
                // The server's share data is kept, but its title and image are replaced with the
                // values sent in the request.
                shareModel.setTitle(naviTitle);
                shareModel.setImage(naviImage);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * Called on the first product result and when the banner arrives, so it shows in either order.
     */
    private void loadTopBanner() {
        // The banner stays hidden when there is no banner or its image string is empty.
        if (banner != null && !StringUtils.isEmpty(banner.getBannersImage())) {
            topBanner.setVisibility(View.GONE);
            ImageUtils.displayImage(banner.getBannersImage(), (ImageView) topBanner);
            topBanner.setVisibility(View.VISIBLE);
        }

    }


    private void loadBanner() {
        JmHttp.apis().getBanner(2).tag(getTag())
                .enqueue(new CustomBgCallback<BaseResp<Slider>>() {
                    @Override
                    public void onResult(BaseResp<Slider> result) {
                        if (result.isSuccess()) {
                            // Requires a successful reply, non-null data and a non-empty slider
                            // list; only the first slider is used.
                            if (result.getData() != null && result.getData().getSliderList() != null && result.getData().getSliderList().size() > 0) {
                                banner = result.getData().getSliderList().get(0);
                                // Shown here too, for a banner that arrives after the first product result.
                                loadTopBanner();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void reloadData() {
        // The loading view is shown first, then the adapter fetches again with the current
        // sortValue; the initial load, retries, sort choices and bus events all come through here.
        stateView.showLoading();
        productAdapter.updateFilter(sortValue);
    }

    /**
     * 显示排序菜单
     */
    private void showSortMenu() {
        // 显示下拉
        itemCountText.setVisibility(View.GONE);
        // The item count is hidden while the menu is open; the mask and menu become visible with
        // their in-animations, and the arrow turns.
        maskView.setVisibility(View.VISIBLE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        sortRecycler.setVisibility(View.VISIBLE);
        sortRecycler.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
        Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.dd_img_up);
        // fillAfter keeps the arrow in its end position after the animation, so it stays pointing
        // the new way until hideSortMenu runs the opposite animation.
        an.setFillAfter(true);
        sortArrow.setAnimation(an);
        sortArrow.startAnimation(an);
        // The sort tab's click listener reads this flag to decide whether the next tap opens or
        // closes the menu.
        sortMenuOpen = true;
    }

    /**
     * 隐藏排序下拉
     */
    private void hideSortMenu() {
        // 隐藏菜单
        itemCountText.setVisibility(View.VISIBLE);
        sortRecycler.setVisibility(View.GONE);
        sortRecycler.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.dd_img_down);
        an.setFillAfter(true);
        sortArrow.setAnimation(an);
        sortArrow.startAnimation(an);
        // Every close path, whether through the tab, the mask or a sort choice, resets this flag
        // so the next tap on the tab opens the menu again.
        sortMenuOpen = false;
    }
}
