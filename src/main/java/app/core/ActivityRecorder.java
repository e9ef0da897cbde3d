/*
 * Keeps one static ActivityRecorder that wires together a VisitTracker, a SearchSidFetcher, a
 * DefaultCubeListener and an ActionTrackerImpl, registers activity lifecycle callbacks, and
 * exposes these through static methods. init must run first: every static accessor dereferences
 * instance, so calling one earlier throws NullPointerException.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import renveno.common.analytics.EventBuilder;
import renveno.common.analytics.EventDispatcher;
import renveno.cube.open.ActionTracker;
import renveno.cube.open.CubeApi;
import renveno.cube.open.CubeMarker;
import renveno.cube.open.CubeStateMarker;
import renveno.cube.open.ExposureListener;

import app.network.client.CookieManager2;
import app.tracking.ActionTrackerImpl;
import app.tracking.CubeCookieJar;
import app.search.report.SearchSidFetcher;
import app.tracking.VisitEventHandler;
import app.tracking.VisitTracker;
import app.tracking.DefaultCubeListener;

/**
 * Recording user navigation and generate tracking data
 */
public class ActivityRecorder {

    private boolean debugMode = false;

    private boolean enabled = true;

    private static ActivityRecorder instance;

    private ActionTracker actionTracker;

    private CubeApi cubeClient;

    private ExposureListener exposureListener;

    private CubeStateMarker stateMarker;

    private CubeMarker marker;

    private PageLifecycleCallbacks activityTracker;

    /**
     * Each call replaces instance and registers another PageLifecycleCallbacks, and any earlier
     * one stays registered. When service is true, a CubeCookieJar filter is also added to the
     * CookieManager2 cookie jar.
     */
    public static void init(Context context,boolean service) {
        instance = new ActivityRecorder();
        instance.cubeClient = new VisitTracker();
        instance.marker = new SearchSidFetcher();
        instance.stateMarker = new DefaultCubeListener();
        instance.actionTracker = new ActionTrackerImpl(context);
        instance.registerLifecycle(context);
        if(service){
            CookieManager2.getInstance(context).getCookieJar().addFilter(new CubeCookieJar());
        }
    }

    /**
     * Does nothing until setListener has supplied an ExposureListener.
     */
    public static void sendAction(String action) {
        ExposureListener exposureListener = instance.exposureListener;
        if (exposureListener != null) {
            exposureListener.onExposed(action);
        }
    }

    public static boolean isEnabled() {
        return instance.enabled;
    }

    public static boolean isDebugMode() {
        return instance.debugMode;
    }

    private void registerLifecycle(Context context) {
        Context appCtx = context.getApplicationContext();
        // Callbacks are registered only when the application context is an Application; otherwise
        // none are registered and activityTracker stays null.
        if (appCtx instanceof Application) {
            this.activityTracker = new PageLifecycleCallbacks();
            ((Application) appCtx).registerActivityLifecycleCallbacks(this.activityTracker);
        }
    }

    /**
     * Registers a new VisitEventHandler with EventDispatcher under the given page key on every
     * call.
     */
    public static void openPage(String requestPage) {
        registerCallback(requestPage,  new VisitEventHandler());

    }

    public static void registerCallback(String key, EventDispatcher.Listener listener) {
        EventDispatcher.getInstance().register(key, listener);
    }

    public static CubeApi getCubeClient() {
        return instance.cubeClient;
    }

    /**
     * Fully qualified because the imported EventBuilder name refers to the renveno class. This
     * returns the app.analytics one, built from url and builder.
     */
    public static app.analytics.collect.event.EventBuilder createEvent(String url, EventBuilder builder) {
        return app.analytics.collect.event.EventBuilder.create(url, builder);
    }

    public static void setListener(ExposureListener exposureListener) {
        instance.exposureListener = exposureListener;
    }

    public static void setEnabled(boolean enabled) {
        instance.enabled = enabled;
    }
}
