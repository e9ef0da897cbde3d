/*
 * Delays a pager page's setup and data loading until its view is inflated and it is shown to the
 * user. Visibility arrives through ViewPager visibility hints or show/hide changes. Either path
 * updates visible and calls onShowPage, and onCreateView also attempts the load. lazyLoad runs
 * initView, initData, initListener and onViewInitialized only when viewInflated, visible and
 * isLazyLoaded are all true, then clears isLazyLoaded so the sequence runs once per inflation.
 */
package com.zenvitor.app.custom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renveno.common.analytics.EventBuilder;

import logging.core.AppLogger;

public abstract class CustomPagerFragment extends CustomFragment {
    protected boolean visible;
    // 是否已被加载过一次，第二次就不再去请求数据了
    protected boolean isLazyLoaded = true;
    protected boolean viewInflated;

    /**
     * 惰性加载，可重写
     */
    protected void lazyLoad() {
        // A page that is visible but not yet inflated, or inflated but off screen, waits for the
        // other flag.
        if (viewInflated && visible && isLazyLoaded) {
            // Cleared before the init calls, so repeated shows do not reload.
            isLazyLoaded = false;
            initView();
            initData();
            initListener();
            onViewInitialized();
            if (isTrackingEnabled() && getTracker() != null) {
                EventBuilder builder = getTracker();
                builder.setActivityName(getClass().getSimpleName());
                builder.dispatchEvent("CDA_CUBE");
            }
        }
    }

    /**
     * 页面显示时惰性加载
     */
    protected void onShowPage() {
        lazyLoad();
    }

    protected void onPageHidden() {

    }

    @Override
    public void setContentView(int layoutRes) {
        // Inflating again resets the pending flag, so the next qualifying lazyLoad runs the full
        // sequence again.
        isLazyLoaded = true;
        // Requires an attached activity; the container is only a layout parent here, since
        // attachToRoot is false.
        rootView = getActivity().getLayoutInflater().inflate(layoutRes, container, false);
        viewInflated = true;
        bindButterKnife(true);
        onInitView(true);
    }

    /**
     * 当ViewPager切换这个Fragment时触发
     */
    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        AppLogger.tag("LifeCycle").d(getClass().getSimpleName() + " is setUserVisibleHint()");
        if (getUserVisibleHint()) {
            visible = true;
            onShowPage();
        } else {
            visible = false;
            onPageHidden();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.tag("LifeCycle").d(getClass().getSimpleName() + " is onCreateView()");
        // Stored for setContentView to use as the inflation parent.
        this.container = container;
        // Covers a page that was already marked visible before its view was created.
        lazyLoad();
        return rootView;
    }

    /**
     * 显示/隐藏切换时触发
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.tag("LifeCycle").d(getClass().getSimpleName() + " is onHiddenChanged()");
        if (!hidden) {
            visible = true;
            onShowPage();
        } else {
            visible = false;
            onPageHidden();
        }
    }

}
