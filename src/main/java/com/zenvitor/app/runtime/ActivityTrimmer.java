/*
 * Finishes the oldest open product-detail screen when a new one is created while the heap is under
 * pressure. The class listens to activity lifecycle events and keeps product-detail activities in
 * creation order. It appends on create and removes on destroy. It is a single instance, and it
 * only starts working after register is called with the Application.
 */
package com.zenvitor.app.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvitor.app.module.detail.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 跟踪商品详情界面，内存紧张时关闭最早打开的一个
 */
public class ActivityTrimmer implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Creation order matters, because index 0 is treated as the oldest screen. Entries are strong
     * references that last until onActivityDestroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    private float memoryRatio = 0f;

    private boolean isMemoryPressure() {
        // Memory is never checked until at least five product-detail screens are open.
        if (activities.size() < 5) {
            return false;
        }
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        // Uses heap currently allocated over the maximum heap. For example, 384 MB allocated of
        // 512 MB gives 0.75, which is above 0.7, so this counts as pressure. The ratio is stored
        // for getMemoryRatio.
        memoryRatio = totalMemory / (1.0f * maxMemory);
        Timber.d("maxMemory: " + maxMemory / 1024 / 1024 + "  totalMemory: " + totalMemory / 1024 / 1024);
        return memoryRatio > 0.7f;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
        app.registerComponentCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!(activity instanceof ProductDetailActivity)) {
            // 只关注商品详情界面
            return;
        }
        // The contains check stops a repeated create callback from adding the same activity twice
        // and trimming again.
        if (!activities.contains(activity)) {
            activities.add(activity);
            trimActivities();
        }
    }

    private void trimActivities() {
        if (!isMemoryPressure()) {
            return;
        }
        if (activities.size() > 2) {
            // finish does not remove the entry at once. It stays at index 0 until
            // onActivityDestroyed runs, so one create finishes at most one screen.
            Activity activity = activities.get(0);
            activity.finish();
            Timber.d(" finish activity, activity size %s", activities.size());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ProductDetailActivity) {
            activities.remove(activity);
        }
    }

    @Override
    public void onLowMemory() {
        // This callback and onTrimMemory only log. Trimming happens only when a new product-detail
        // screen is created.
        Timber.d("CurRunningProduct.size : %s", activities.size());
    }

    @Override
    public void onTrimMemory(int level) {
        Timber.d("level : %s", level);
    }


    public float getMemoryRatio() {
        return memoryRatio;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    private ActivityTrimmer() {

    }

    private static class TrimmerHolder {
        private static final ActivityTrimmer INSTANCE = new ActivityTrimmer();
    }

    public static ActivityTrimmer getInstance() {
        return TrimmerHolder.INSTANCE;
    }
}
