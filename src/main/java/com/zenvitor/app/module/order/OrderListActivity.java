/*
 * Shows orders as one OrderListFragment per title in the order_tabs array, paged under a
 * TabLayout. initData gives each fragment the status code OrderPayHelper derives from its title,
 * wires them through setupViewPager, then picks the starting tab from a deeplink or the
 * order_status extra. onNewIntent can switch tabs later, page changes are tracked, and the toolbar
 * opens live chat when it is enabled. onContentInflated must find viewPager and tabLayout before
 * initData uses them.
 */
package com.zenvitor.app.module.order;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.contact.livechat.LiveChatLauncher;
import com.zenvitor.app.module.order.fragment.OrderListFragment;
import com.zenvitor.app.module.order.payment.OrderPayHelper;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

import exposure.track.Switchable;
import app.exposure.scroll.ExposureCollector;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends CustomActivity {

    private RtlViewPager viewPager;
    private TabLayout tabLayout;
    private List<CustomPagerFragment> fragments;
    private List<String> tabTitles;
    private ExposureCollector exposureCollector;
    /**
     * Created on the first live chat tap and reused afterwards.
     */
    private LiveChatLauncher liveChatHelper;

    /**
     * A deeplink takes precedence over the intent extra. Its last path segment is parsed as the
     * status, and an order_index query parameter overrides it when present, so a path ending in 4
     * with order_index=2 selects status 2. A value that is not a number is logged and leaves the
     * earlier value in place. Without a deeplink, the order_status extra is used, defaulting to 0.
     */
    private void selectInitialTab() {

        int selectedTab = 0;
        if (parseDeeplinkUri()) {
            try {
                if (deeplinkUri.getLastPathSegment() != null) {
                    selectedTab = Integer.parseInt(deeplinkUri.getLastPathSegment());
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            try {
                if (StringUtils.isNotEmpty(deeplinkUri.getQueryParameter("order_index"))) {
                    selectedTab = Integer.parseInt(deeplinkUri.getQueryParameter("order_index"));
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedTab = extras.getInt("order_status", 0);
            }
        }

        selectTab(selectedTab);
    }

    /**
     * Converts the status to its tab title through OrderPayHelper and finds the matching index,
     * keeping the last match and falling back to 0. The page change is posted to tabLayout so it
     * runs later on the main thread, and only when that index has a tab.
     */
    private void selectTab(int orderStatus) {

        // Single-slot array so the anonymous Runnable can read the index the loop chose.
        final int[] selectIndex = {0};
        String tab = OrderPayHelper.getOrderStatusName(this, orderStatus);
        for (int i = 0; i < tabTitles.size(); i++) {
            if (tab.equals(tabTitles.get(i))) {
                selectIndex[0] = i;
            }
        }

        TabLayout.Tab tabAt = tabLayout.getTabAt(selectIndex[0]);
        if (tabAt != null) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(selectIndex[0]);
                }
            });
        }
    }

    private OrderListFragment createTabFragment(final String tabTitle) {
        Bundle bundle = new Bundle();
        // The fragment receives a status code string under order_status, not the title;
        // OrderPayHelper maps titles to codes.
        bundle.putString("order_status", OrderPayHelper.getStatusCodeFromLabel(this, tabTitle));
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();

        fragments = new ArrayList<>();
        tabTitles = Arrays.asList(getResources().getStringArray(R.array.order_tabs));

        // Fragments are added in title order, so page i shows the status of tabTitles[i].
        for (int i = 0; i < tabTitles.size(); i++) {
            final String tabTitle = tabTitles.get(i);
            fragments.add(createTabFragment(tabTitle));
        }

        setupViewPager(viewPager, tabLayout, fragments, tabTitles);
        // This must follow setupViewPager, since selectTab reads tabTitles and the tabs of tabLayout.
        selectInitialTab();

        // Exposure tracking is always switched on for this collector.
        exposureCollector = new ExposureCollector(new Switchable() {
            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The bounds check keeps a position past the end of the title list from throwing
                // before tracking.
                if (tabTitles != null && position < tabTitles.size()) {
                    TrackingEvents.trackOrder(OrderListActivity.this, "TabChange", "tab_name",
                            tabTitles.get(position));
                }
            }
        });

        // livechat
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_customer_service:
                    // This menu item exists only when initViews added menu_customer_service, which
                    // happens only when live chat is enabled.
                    if (liveChatHelper == null) {
                        liveChatHelper = new LiveChatLauncher();
                    }
                    TrackingEvents.trackOrder(this, "Operation", "List_Livechat", null);
                    liveChatHelper.openLiveChat(this);
                    return true;
            }

            // Other menu items are left unhandled.
            return false;
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        if (LiveChatLauncher.isLiveChatEnabled()) {
            setupBackToolbar(getString(R.string.order_list_title), R.menu.menu_customer_service);
        } else {
            setupBackToolbar(getString(R.string.order_list_title));
        }
    }

    public ExposureCollector getExposureCollector() {
        return exposureCollector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();

        viewPager = (RtlViewPager) findView(R.id.viewPager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has set the collector.
        if (exposureCollector != null) {
            exposureCollector.clear();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            try {
                // -1 marks an absent extra; only positive statuses switch tabs, so 0 or a missing
                // value leaves the current tab unchanged.
                int orderStatus = intent.getIntExtra("order_status", -1);
                if (orderStatus > 0) {
                    selectTab(orderStatus);
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


}
