/*
 * Shows a back-to-top button once a RecyclerView has scrolled past a threshold item position, and
 * hides it again otherwise. The check runs when the scroll state changes. onScrolled sets the
 * scrolled flag, pauses or resumes an optional banner, and forwards the offset to an optional
 * callback. A tap scrolls back to the first item and, if given, expands the AppBarLayout a second
 * later.
 */
package com.zenvitor.app.runtime;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvitor.app.R;
import com.zenvitor.app.tracking.TrackingEvents;
import com.zenvitor.app.widget.CustomBanner;

import timber.log.Timber;

/**
 * 列表滑动超过阈值后显示回到顶部按钮，点击后回到顶部并展开 AppBarLayout
 */

public class ScrollToTopListener extends RecyclerView.OnScrollListener {

    private View targetView;
    private RecyclerView recyclerView;
    private Context context;

    /**
     * An item position, not pixels. The button needs the first visible position to be strictly
     * greater than this value.
     */
    private int threshold;
    /**
     * Tracks the button state so the show and hide animations play only on a real change, even
     * though the state check runs on every scroll-state change.
     */
    private boolean visible = false;
    /**
     * Set on the first onScrolled and never reset, so the button cannot appear before the user has
     * scrolled at least once.
     */
    private boolean scrolled;

    private AppBarLayout appBarLayout;

    public ScrollToTopListener(Context context, RecyclerView recyclerView, View targetView, int threshold) {
        bind(context, recyclerView, targetView, null, null, threshold);
    }

    private CustomBanner banner;


    public void setAnalyticsTag(String analyticsTag) {
        this.analyticsTag = analyticsTag;
    }

    private String analyticsTag;



    public interface ScrollCallback {


        void onScrollOffset(RecyclerView recyclerView, int dx, int dy, int scrollY);
    }


    public ScrollCallback callback;

    public ScrollToTopListener(Context context, RecyclerView recyclerView, View targetView, AppBarLayout appBarLayout, int threshold) {

        bind(context, recyclerView, targetView, appBarLayout, null, threshold);
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it.
        // Both read the first visible adapter position the same way.
        if (layoutManager instanceof GridLayoutManager) {
            int offset = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (offset > threshold && scrolled) {
                showButton();
            } else {
                hideButton();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int offset = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (offset > threshold && scrolled) {
                showButton();
            } else {
                hideButton();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Sizes the array to the span count so findFirstVisibleItemPositions can fill one
            // first-visible position per column.
            int[] itemPositions = new int[staggeredGridLayoutManager.getColumnCountForAccessibility((RecyclerView.Recycler) null, (RecyclerView.State) null)];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(itemPositions);
            boolean canShow = false;
            // One column past the threshold is enough. With threshold 10 and first positions {8,
            // 12}, the button shows.
            for (int pos : itemPositions) {
                if (pos > threshold) {
                    canShow = true;
                    break;
                }
            }
            if (canShow && scrolled) {
                showButton();
            } else {
                hideButton();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolled = true;


        // This is the total pixel offset of the list content, which is passed to the banner check
        // and the callback.
        int scrollY = recyclerView.computeVerticalScrollOffset();
        Timber.tag("onScrolled").d(dy + ", " + scrollY);

        if (banner != null) {
            // The banner auto-turns, with a 6000 ms interval, only while the scroll offset is less
            // than its measured height, so it stops once scrolled out of view.
            if (scrollY < banner.getMeasuredHeight()) {
                if (!banner.isTurning()) {
                    banner.startTurning(6000L);
                }
            } else {
                if (banner.isTurning()) {
                    banner.stopTurning();
                }
            }
        }

        if (callback != null) {
            callback.onScrollOffset(recyclerView, dx, dy, scrollY);
        }
    }

    private void bind(Context context, RecyclerView recyclerView, View targetView, AppBarLayout appBarLayout, CustomBanner banner, int threshold) {
        this.targetView = targetView;
        this.threshold = threshold;
        this.context = context;
        this.recyclerView = recyclerView;
        this.appBarLayout = appBarLayout;
        this.banner = banner;

        if (this.targetView != null) {
            // The button starts hidden, to match the visible flag starting false.
            this.targetView.setVisibility(View.GONE);
            setupClickListener();
        }
    }

    private void setupClickListener() {
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is only tracked when an analytics tag has been set.
                if (!TextUtils.isEmpty(analyticsTag)) {
                    TrackingEvents.trackUx(v.getContext(), "Top", analyticsTag);
                }
                recyclerView.scrollToPosition(0);
                if (appBarLayout != null) {
                    // The AppBarLayout is expanded after a 1000 ms delay instead of right after
                    // scrollToPosition(0).
                    appBarLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appBarLayout.setExpanded(true, true);
                        }
                    }, 1000L);
                }
            }
        });
    }

    private void showButton() {
        if (visible || targetView == null) {
            return;
        }
        visible = true;
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        // The animation is attached and started before visibility changes, so it plays as the view
        // appears or disappears.
        targetView.setAnimation(anim);
        targetView.startAnimation(anim);
        targetView.setVisibility(View.VISIBLE);
    }

    private void hideButton() {
        if (!visible || targetView == null) {
            return;
        }
        visible = false;
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        targetView.setAnimation(anim);
        targetView.startAnimation(anim);
        targetView.setVisibility(View.GONE);
    }

    /**
     * The banner can only be attached here, because both constructors pass null for it.
     */
    public void setBanner(CustomBanner banner) {
        this.banner = banner;
    }
}
