/*
 * Hosts the home pager, a tab strip whose first page is a HomeIndexFragment titled with
 * R.string.all, followed by one HomeCateFragment per tab category that has children. onLoadData
 * shows the loading state, and resetTabs cuts the pages and titles back to that first page.
 * loadTabCategories then appends the category pages and calls setupTabs to bind them to the view
 * pager and tab layout. pages and titles are parallel lists kept in the same order. Page changes
 * are reported to the tracker, and collapsing the app bar fades the toolbar.
 */
package com.zenvitor.app.module.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.kennyc.view.MultiStateView;
import renveno.common.analytics.EventBuilder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.fragment.CustomFragment;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.home.model.TabCategoryModel;
import com.zenvitor.app.widget.CustomRegularTextView;
import com.zenvitor.app.widget.CustomStateView;
import com.zenvitor.app.widget.CustomTabLayout;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends CustomFragment {

    // init data
    private HomeIndexFragment homeFragment;
    /**
     * The title at index i labels the page at index i, so both lists are always added to and
     * cleared together.
     */
    private List<CustomPagerFragment> pages;
    private List<String> titles;

    private AppBarLayout appBarLayout;
    private RtlViewPager viewPager;
    private CustomTabLayout tabLayout;
    private CustomRegularTextView statusText;
    private CustomStateView stateView;

    /**
     * Appends a page for each tab category with children, then shows content; failures fall back
     * to the pages already present.
     */
    private void loadTabCategories() {
        JmHttp.apis().getTabCategory()
                .tag(tag)
                .enqueue(new CustomBgCallback<BaseResp<List<TabCategoryModel>>>() {
                    @Override
                    public void onFail(String errMsg) {
                        if (!isAdded() && getActivity() == null) {
                            return;
                        }
                        // If category pages from an earlier load are still in the list, they are
                        // shown; with only the home page, the error state with retry is shown
                        // instead.
                        if (pages.size() > 1) {
                            setupTabs();
                        } else {
                            stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResult(BaseResp<List<TabCategoryModel>> response) {
                        if (!isAdded() && getActivity() == null) {
                            return;
                        }
                        List<TabCategoryModel> models = response.data;
                        // j counts the category pages from 1, because the home page takes position
                        // 0. For categories A (has children), B (none) and C (has children), A
                        // gets position 1 and C gets position 2.
                        for (int i = 0, j = 1; i < models.size(); i++) {
                            TabCategoryModel model = models.get(i);
                            if (model.isHasChild()) {
                                titles.add(model.getCategoryName());
                                HomeCateFragment fragment = new HomeCateFragment();
                                Bundle bundle = new Bundle();
                                // Integer.parseInt needs a decimal category id; a non-numeric id
                                // throws NumberFormatException.
                                bundle.putInt("category_id", Integer.parseInt(model.getCategoryId()));
                                bundle.putInt("category_position", j);
                                bundle.putString("title", model.getCategoryName());
                                fragment.setArguments(bundle);
                                pages.add(fragment);
                                j++;
                            }
                        }
                        setupTabs();
                        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }
                });
    }

    /**
     * Rebuilds the lists from the home page alone before fetching categories, so a reload does not
     * duplicate category tabs.
     */
    private void resetTabs() {
        if (getContext() == null) return;
        pages.clear();
        titles.clear();
        pages.add(homeFragment);
        titles.add(getContext().getResources().getString(R.string.all));
        loadTabCategories();
    }

    private void setupTabs() {
        setupViewPager(viewPager, tabLayout, pages, titles);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Hidden by default, and shown with the text "beta" only when the API host contains "beta".
     */
    private void updateStatusTip() {
        if (statusText == null) return;
        String host = AppState.getInstance().apiHost;
        statusText.setVisibility(View.GONE);
        if (host.contains("beta")) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("beta");
        }
    }

    // Fades the toolbar out as the app bar collapses
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(getToolbar());
            // Fades the toolbar in proportion to the collapse: a 200 px app bar at offset -50
            // gives alpha 0.75. A duration of 0 applies the change at once.
            float radio = 1 - (float) Math.abs(i) / appBarLayout.getHeight();
            animator.alpha(radio);
            animator.setDuration(0);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fragment_main);
        addStatusBarSpace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in initListener.
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void initData() {
        homeFragment = new HomeIndexFragment();
        pages = new ArrayList<>();
        titles = new ArrayList<>();
        pages.add(homeFragment);
        titles.add(getContext().getResources().getString(R.string.all));
        // Last, since it runs onLoadData, whose resetTabs needs the pages.
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        stateView.setOnStateClickListener(new CustomStateView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                // Retrying calls loadTabCategories without resetTabs, so the pages already in the
                // list are kept.
                loadTabCategories();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                String pageName;
                // Position 0 is the home page, because both initData and resetTabs put
                // homeFragment first.
                if (position == 0) { // home
                    pageName = HomeIndexFragment.class.getSimpleName();
                } else { // 分类
                    pageName = HomeCateFragment.class.getSimpleName();
                }

                EventBuilder builder = getTracker();
                builder.beginWithActivity(pageName);
                builder.dispatchEvent("CDA_CUBE");
            }
        });

        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The loading state stays until loadTabCategories shows content or an error.
        resetTabs();
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        setToolbarWithIcon("", R.mipmap.ic_nav_language_default, R.menu.menu_home_tb);
        // A ViewPager does not call onPageSelected for its initial page, so the first view of the
        // home page is recorded here.
        EventBuilder builder = getTracker();
        builder.beginWithActivity(HomeIndexFragment.class.getSimpleName());
        builder.dispatchEvent("CDA_CUBE");
        updateStatusTip();
    }

    @Override
    public void initView() {
        super.initView();
        appBarLayout = findView(R.id.appBarLayout);
        viewPager = findView(R.id.viewPager);
        tabLayout = findView(R.id.tabLayout);
        statusText = findView(R.id.tv_app_status);
        stateView = findView(R.id.stateView);
    }

}
