/*
 * A process-wide singleton holding the library's context, config, device info and helper objects,
 * reached through static getters. init must run first: it builds a new instance, fills each
 * component, registers activity lifecycle callbacks, reads a test-lab setting, registers a
 * broadcast receiver, sets the HTTP User-Agent header and records the start time. Every static
 * getter except getStartTime dereferences instance, so calling one before init throws
 * NullPointerException. The lifecycle callbacks keep a weak reference to the last created or
 * resumed activity and clear it when that same activity pauses or is destroyed.
 */
package renveno.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import renveno.common.android.NoopCallback;
import renveno.common.android.NoopStringSink;
import renveno.common.android.PrefsStore;
import renveno.common.android.ToastHelper;
import renveno.common.android.UserValueStore;
import renveno.common.analytics.ActivityTracker;
import renveno.common.callback.ContextInitializer;
import renveno.common.callback.IntCallback;
import renveno.common.callback.RequestConfig;
import renveno.common.callback.StringCallback;
import renveno.common.callback.StringListener;
import renveno.common.info.DeviceInfo2;
import renveno.common.info.UtmParams;
import renveno.common.receiver.FbEventResultBroadcastReceiver;
import renveno.common.url.AppUtils;
import renveno.common.url.CrashUtils;
import renveno.common.url.NetworkUtils;
import renveno.common.url.UrlUtils;

import app.prefs.PreferenceStore;
import network.http.client.RequestManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.internal.Version;

/**
 * 库的全局入口，持有初始化后的各项组件以及当前的Activity。
 */
public class LibKit {

    /**
     * debug标记
     */
    private Boolean debugCheck = null;

    /**
     * Declaration order fixes the ordinals UNKNOW 0, ACCEPT 1 and REJECT 2, so reordering changes
     * any value stored by ordinal.
     */
    public enum GDPRType {UNKNOW, ACCEPT, REJECT}

    /**
     * Set only by init, which replaces any previous instance together with all its components.
     */
    private static LibKit instance;

    /**
     * True only when the system setting firebase.test.lab, trimmed, equals "true"; a missing
     * setting trims to null and gives false.
     */
    public static boolean firebaseTestLab;

    private Context context;

    private RequestConfig appConfig;

    private IntCallback tracker;
    private PreferenceStore session;
    private StringCallback logger;
    private StringListener statistics;

    private ContextInitializer analyticsTracker;

    private DeviceInfo2 deviceInfo;

    public static Context getContext() {
        return instance.context;
    }

    public static DeviceInfo2 getDeviceInfo() {
        return instance.deviceInfo;
    }

    public static ContextInitializer getAnalyticsTracker() {
        return instance.analyticsTracker;
    }

    public static StringCallback getLogger() {
        return instance.logger;
    }

    public static PreferenceStore getSession() {
        return instance.session;
    }

    /**
     * Builds a fresh UtmParams from five session keys on every call; nothing is cached, so later
     * session writes appear on the next call.
     */
    public static UtmParams getUtmParams() {
        UtmParams utmParams = new UtmParams();
        utmParams.campaign = LibKit.getSession().getString("utm_campaign");
        utmParams.source = LibKit.getSession().getString("utm_source");
        utmParams.medium = LibKit.getSession().getString("utm_medium");
        utmParams.content = LibKit.getSession().getString("utm_content");
        utmParams.design = LibKit.getSession().getString("utm_design");
        return utmParams;
    }

    /**
     * Weak so a tracked activity can still be garbage collected; null when no activity is current.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Returns null both when nothing is tracked and when the referenced activity has already been
     * collected.
     */
    private Activity getCurrentActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    public static IntCallback getTracker() {
        return instance.tracker;
    }

    public static StringListener getStatistics() {
        return instance.statistics;
    }

    public static boolean isBgaApp() {
        // The endpoint is the receiver of equals, so getEndpoint must not return null; the match
        // is case-sensitive, so "bga" gives false.
        return getConfig().getEndpoint().equals("BGA");
    }

    public static boolean isLogEnabled() {
        return getConfig().isLogEnabled();
    }

    /**
     * Reads the system property once and caches the result. Debug builds always get true.
     * Release builds (isDebugBuild() true, see RequestConfig.isDebug) get true only when the
     * property is exactly "true".
     */
    public static boolean isDebugCheckEnabled() {
        // The property is read once per instance and cached; a new init creates a fresh LibKit and
        // so reads it again.
        if (instance.debugCheck == null) {
            String value = AppUtils.getSystemProperty("debug.dallatix.app.check");
            // Only the exact lowercase "true" counts: "TRUE" or " true" caches false.
            if (!TextUtils.isEmpty(value) && "true".equals(value)) {
                instance.debugCheck = true;
            } else {
                instance.debugCheck = false;
            }
        }
        // Returns the cached property result only when isDebugBuild is true; when it is false the
        // result is always true whatever the property holds.
        return isDebugBuild() ? instance.debugCheck : true;
    }

    public static boolean isDebugBuild() {
        return getConfig().isDebug();
    }

    private static void initLibs(Context ctx) {
        CrashUtils.initCrashReporting(ctx);
    }

    /**
     * 初始化
     */
    public static void init(Context ctx, RequestConfig config) {
        // A second init drops the previous components, but callbacks and receivers registered by
        // the earlier call stay registered, and the old lifecycle callback keeps updating the old
        // instance's activity reference.
        instance = new LibKit();
        instance.context = ctx;
        instance.appConfig = config;

        instance.deviceInfo = DeviceInfo2.collect(ctx);

        LibKit.initLibs(ctx);

        instance.tracker = new UserValueStore();

        instance.session = new PrefsStore(instance.context);

        instance.logger = new ToastHelper(ctx);

        instance.statistics = new NoopStringSink();

        instance.analyticsTracker = new NoopCallback(ctx);

        // Runs only when config.isDebug() is false, and relies on logger having been assigned just
        // above.
        if (!config.isDebug()) {
            LibKit.getLogger().onValue("LibKit is in debug mode");
        }
        UrlUtils.stripSubdomain(config.getRegion());

        // registerActivityCallbacks calls getApplicationContext again and registers nothing unless
        // that context is an Application.
        instance.registerActivityCallbacks(ctx.getApplicationContext());
        // StringUtils.trim returns null for a null setting, and "true".equals(null) is false, so a
        // missing setting cannot throw here.
        firebaseTestLab = "true".equals(org.apache.commons.lang3.StringUtils.trim(Settings.System.getString(
                ctx.getContentResolver(), "firebase.test.lab")));

        LocalBroadcastManager.getInstance(ctx).registerReceiver(new FbEventResultBroadcastReceiver(),
                new IntentFilter("com.facebook.sdk.APP_EVENTS_FLUSHED"));

        //设置UA
        RequestManager.getInstance().addHeader("User-Agent", NetworkUtils.getUserAgent() + " " + Version.userAgent());

        // Recorded as the last step, so it marks the end of init; the pattern puts milliseconds
        // after a colon, not a dot.
        instance.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH).format(new Date());
    }

    private String startTime;
    /**
     * Before init, or if startTime is empty, this formats the current time instead, so two such
     * calls give different values.
     */
    public static String getStartTime() {
        if (instance == null || TextUtils.isEmpty(instance.startTime)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.ENGLISH).format(new Date());
        }
        return instance.startTime;
    }

    /**
     * ActivityTracker is registered before this class's own callbacks, and both stay registered
     * for the lifetime of the Application.
     */
    private void registerActivityCallbacks(Context ctx) {
        Context context = ctx.getApplicationContext();
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Each created activity becomes current at once, before it is resumed.
                    activityRef = new WeakReference<>(activity);
                    // Only during a monkey test run is the analytics tracker initialized, once per
                    // activity creation, with the context given to registerActivityCallbacks.
                    if (ActivityManager.isUserAMonkey()) {
                        LibKit.getAnalyticsTracker().initialize(ctx);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Replaces the reference only when it points at another activity, so a
                    // repeated resume of the same activity creates no new WeakReference.
                    if (activityRef == null || activityRef.get() != activity) {
                        activityRef = new WeakReference<>(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activityRef == null) {
                        return;
                    }
                    // Clears only when the pausing activity is the tracked one: if A is created,
                    // then B, the reference points at B, and a later pause of A leaves B in place.
                    if (activity == activityRef.get()) {
                        activityRef = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activityRef == null) {
                        return;
                    }
                    // Same rule as on pause: destroying an activity other than the tracked one
                    // leaves the reference unchanged.
                    if (activity == activityRef.get()) {
                        activityRef = null;
                    }
                }
            });
        }
    }

    public static RequestConfig getConfig() {
        return instance.appConfig;
    }

    /**
     * The fallback is returned as given, so it may be null when no activity is tracked.
     */
    public static Activity getActivityOrDefault(Activity fallback) {
        Activity activity = instance.getCurrentActivity();
        if (activity != null) {
            return activity;
        } else {
            return fallback;
        }

    }

    /**
     * Prefers the tracked activity even over an Activity passed in; with nothing tracked and a
     * non-Activity context such as the Application, it returns null.
     */
    public static Activity getActivityFromContext(Context context) {
        Activity activity = instance.getCurrentActivity();
        if (activity != null) {
            return activity;
        } else {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return null;
            }
        }
    }
}
