/*
 * Hosts a product's review lists in tabs. The product id comes from the extras model or from a
 * deeplink's pid, and the pager starts with one tab of all reviews. The first ParamsHolder event
 * on the event bus, which ProductReviewsFragment posts after a reviews response, fills in the
 * average rating and the count. When that event reports photo reviews, it also adds a photos tab.
 * Tabs get custom TextView views after the pager is attached and again after a tab is added.
 */
package com.zenvitor.app.module.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.custom.activity.CustomActivity;
import com.zenvitor.app.event.ParamsHolder;
import com.zenvitor.app.filter.TabPagerAdapter;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.detail.model.ProductDetailModel;

import timber.log.Timber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部评论
 */
public class ProductReviewsActivity extends CustomActivity {
    private ProductDetailModel productDetailModel;
    private String productId;

    /**
     * Set by the first rating event, so later events, such as one from a second reviews fragment,
     * are ignored and the photos tab is added at most once.
     */
    private boolean ratingHandled = false;
    private RatingBar ratingBar;
    private TextView averageRatingCount;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Swaps each tab's default view for a TextView inflated from R.layout.tab, copying the tab's
     * text and selected state. Tabs that already hold a TextView are skipped, so repeated calls
     * leave existing custom views alone.
     */
    private void applyCustomTabViews() {
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null || (tab.getCustomView() instanceof TextView)) {
                continue;
            }
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab, null);
            textView.setText(tab.getText());
            textView.setSelected(tab.isSelected());
            tab.setCustomView(textView);
        }
    }

    @Override
    public void readIntentData() {
        super.readIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productDetailModel = (ProductDetailModel) bundle.getSerializable("prodinfomodel");
        }
        if (productDetailModel != null)
            productId = productDetailModel.getProductsId();

        // A deeplink's pid overrides the id taken from the extras model.
        if (parseDeeplinkUri()) {
            productId = deeplinkUri.getQueryParameter("pid");
        }
        if (StringUtils.isEmpty(productId)) {
            finish();
        }
        // The pager starts with a single tab built with a null tab id; the rating event may add
        // the photos tab later.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager()) {};
        pagerAdapter.addFragment(ProductReviewsFragment.newInstance(productId,null), getString(R.string.all));
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupBackToolbar(getString(R.string.all_user_reviews));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        applyCustomTabViews();
    }

    @Override
    public void onContentInflated() {
        super.onContentInflated();
        ratingBar = (RatingBar) findViewById(R.id.rb_average_rating);
        averageRatingCount = (TextView) findViewById(R.id.tv_average_rating_count);
        tabLayout = (TabLayout) findViewById(R.id.tl_reviews);
        viewPager = (ViewPager) findViewById(R.id.vp_reviews);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_product_reviews);
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewsAverageRatingEvent(ParamsHolder params) {
        if (ratingHandled) return;
        ratingHandled = true;
        if (StringUtils.isNotEmpty(params.subtitle)) {
            try {
                // avg_star_per arrives as text; a value that is not a number is logged and the
                // rating bar keeps its state.
                ratingBar.setRating(Float.parseFloat(params.subtitle));
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        if (StringUtils.isNotEmpty(params.title)) {
            averageRatingCount.setText(params.title);
        }
        if (params.selected) {
            if (AppState.getInstance().isArabic()) {
                // Inserting the photos tab at index 0 moves the all tab to index 1, and
                // setCurrentItem(1, false) keeps that tab shown without animation.
                pagerAdapter.addFragmentAt(0, ProductReviewsFragment.newInstance(productId, "showing_photos"), getString(R.string.showing_photos));
                pagerAdapter.notifyDataSetChanged();
                //定位选中
                viewPager.setCurrentItem(1, false);
            } else {
                pagerAdapter.addFragment(ProductReviewsFragment.newInstance(productId, "showing_photos"), getString(R.string.showing_photos));
                pagerAdapter.notifyDataSetChanged();
            }
            // Notifying the adapter rebuilds the tabs from it, so the custom tab views are applied
            // again.
            applyCustomTabViews();
        }
    }
}
