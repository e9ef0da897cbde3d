/*
 * Keeps one EventBuilder per live Activity, keyed by the activity's hashCode, and drives it from
 * the Application activity lifecycle callbacks. A builder is created on onActivityCreated or on
 * the first getBuilder lookup, advanced on each onActivityStarted, and dropped on
 * onActivityDestroyed. Callers reach the same map through the getInstance singleton, and
 * getBuilder and releaseBuilder are synchronized so lookups and removals run one at a time.
 */
package renveno.common.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import renveno.common.url.ActivityUtils;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private SparseArray<EventBuilder> builders = new SparseArray<>();
    private List<Integer> hashCodes = new ArrayList<>();
    private Class<? extends EventBuilder> builderClass;

    /**
     * Resolves the Activity behind the context. A context with no Activity gets a fresh builder
     * that is neither stored nor made current. Otherwise the stored builder is reused, or a new
     * one is built: reflectively from builderClass when that is set, falling back to the Activity
     * constructor if creation or attach throws.
     */
    public synchronized EventBuilder getBuilder(Context context) {
        Activity activity = ActivityUtils.getActivityFromContext(context);
        if(activity == null) {
            return new EventBuilder();
        }
        int activityHash = activity.hashCode();
        EventBuilder builder = builders.get(activityHash);
        if(builder == null) {
            if(builderClass != null)  {
                try {
                    builder = builderClass.newInstance();
                    builder.attach(activity);
                } catch (Exception e) {
                    AppLogger.error(e);
                    builder = new EventBuilder(activity);
                }
            } else {
                builder = new EventBuilder(activity);
            }

            storeBuilder(activityHash, builder);
        }

        return builder;
    }

    public synchronized void releaseBuilder(Context context) {
        Activity activity = ActivityUtils.getActivityFromContext(context);
        if (activity != null) {
            removeBuilder(activity.hashCode());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        getBuilder(activity); // implicitly created
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        releaseBuilder(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first start moves the builder's state from 0 to 1. A later start, when the user
        // returns to the activity, moves it to 2 and makes it the current builder again.
        EventBuilder builder = getBuilder(activity);
        builder.advanceState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Adds the key to both the map and the list so they stay in step; removeBuilder removes it
     * from both.
     */
    private void storeBuilder(int hash, EventBuilder builder) {
        builders.put(hash, builder);
        hashCodes.add(hash);
    }

    private void removeBuilder(int hash) {
        builders.remove(hash);
        hashCodes.remove(Integer.valueOf(hash));
    }

    /**
     * The holder class is initialized only when getInstance first reads it, so the tracker is
     * created once, on first use.
     */
    private static class SingletonHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.instance;
    }
}
