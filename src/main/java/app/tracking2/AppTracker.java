/*
 * Process-wide entry point for recommendation tracking. init must run before any other static
 * method, since isEnabled and getRecorder read the instance it creates. It registers a lifecycle
 * hook that reports each resumed activity and, when enabled, adds the cookie filter to the shared
 * cookie jar. sendEvents then subscribes one forwarder to the given event types so dispatched
 * events reach the recorder.
 */
package app.tracking2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.tracking.recommend.ActionTypes;
import app.tracking.recommend.CookieTracker;
import app.tracking.recommend.EventForwarder;
import app.tracking.recommend.EventRecorder;

import renveno.common.analytics.EventDispatcher;

import java.util.Arrays;

import network.http.client.RequestManager;

public class AppTracker {
    private static AppTracker instance;
    private boolean enabled = false;
    private EventRecorder recorder;

    /**
     * Each call replaces the instance; lifecycle callbacks and cookie filters from earlier calls
     * remain registered.
     */
    public static void init(Context context, boolean enabled) {
        instance = new AppTracker();
        instance.enabled = enabled;
        instance.registerLifecycle(context);
        instance.recorder = new EventRecorder();

        // The cookie filter is added only when tracking is enabled, while lifecycle reporting is
        // registered either way.
        if (enabled) //注册推荐系统的cookie过滤器
            RequestManager.getCookieStore().getCookieJar().addFilter(new CookieTracker());
    }

    public static boolean isEnabled() {
        return instance.enabled;
    }

    public static EventRecorder getRecorder() {
        return instance.recorder;
    }

    public static void addListener(String type, EventDispatcher.Listener listener) {
        EventDispatcher.getInstance().register(type, listener);
    }

    public static void sendEventsWithDefaults(String... channels) {
        // Appends the default action types after the given channels: ("promo") yields "promo"
        // followed by the eleven defaults.
        String[] ss = Arrays.copyOf(channels, channels.length + ActionTypes.ACTIONS.length);
        System.arraycopy(ActionTypes.ACTIONS, 0, ss, channels.length, ActionTypes.ACTIONS.length);
        sendEvents(ss);
    }

    public static void sendEvents(String... channels) {
        // No channels means the default action types are registered.
        if (channels.length == 0)
            sendEvents(ActionTypes.ACTIONS);
        else {
            // One forwarder instance is shared by every registered type.
            EventForwarder listener = new EventForwarder();
            for (String ch : channels) {
                addListener(ch, listener);
            }
        }
    }

    private void registerLifecycle(Context context) {
        Context app = context.getApplicationContext();
        // Callbacks are registered only when the application context is an Application; otherwise
        // no resume reporting happens.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Reads recorder when each activity resumes, by which time init has set it.
                    recorder.reportActivity(activity);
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

                }
            });
        }
    }

}
