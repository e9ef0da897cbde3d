/*
 * Shows the user's coupons as tabs in a pager, with one MyCouponFragment for each name in the
 * coupon_tab_name string array. The tab and pager views are looked up in onContentInflated and
 * stored in fields. initViews sets the toolbar and then builds the fragments and hands them, with
 * those views, to setupViewPager.
 */
package com.zenvitor.app.module.coupon;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.custom.fragment.CustomPagerFragment;
import com.zenvitor.app.module.coupon.fragment.MyCouponFragment;
import com.zenvitor.app.widget.viewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends CustomActivity {
    private TabLayout tabLayout;
    private RtlViewPager viewPager;

    private List<String> tabNames;
    private List<CustomPagerFragment> fragments;

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.my_coupons));
        setupCouponTabs();
    }

    /**
     * setupViewPager gets tabLayout and viewPager as found in onContentInflated, so that has to run
     * before initViews.
     */
    private void setupCouponTabs() {
        tabNames = new ArrayList<>();
        fragments = new ArrayList<>();

        // Replaces the list created just above with the fixed-size list from Arrays.asList; the
        // fragments list is kept and filled below.
        tabNames = Arrays.asList(getResources().getStringArray(R.array.coupon_tab_name));

        for (int i = 0; i < tabNames.size(); i++) {
            Bundle args = new Bundle();
            // Each fragment gets a type numbered from 1 by its tab index, so three tab names give
            // types 1, 2 and 3 in tab order.
            args.putInt("my_coupon_type", i + 1);
            CustomPagerFragment fragment = new MyCouponFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        setupViewPager(viewPager, tabLayout, fragments, tabNames);
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        // Kept in fields so that setupCouponTabs can pass them to setupViewPager.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (RtlViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity_my);
    }
}
