/*
 * Lifecycle hooks registered by ActivityRecorder. Each activity start may open a page on the cube
 * client, and each destroy flushes ExposureUploader. The other callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;

import exposure.track.ExposureUploader;

class PageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A fully started builder is checked with isValid, and any other builder with canOpen,
        // both using the activity's simple class name. A false result opens a page with an empty
        // request and the builder.
        EventBuilder info = ActivityTracker.getInstance().getBuilder(activity);
        if (info.isFullyStarted()) {
            if (!ActivityRecorder.getCubeClient().isValid(activity.getClass().getSimpleName())) {
                ActivityRecorder.getCubeClient().openPage("", info);
            }
        } else {
            if (!ActivityRecorder.getCubeClient().canOpen(activity.getClass().getSimpleName())) {
                ActivityRecorder.getCubeClient().openPage("", info);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ExposureUploader.flush();
    }
}
