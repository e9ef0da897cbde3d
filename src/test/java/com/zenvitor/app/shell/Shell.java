/*
 * Setup shared by the shell job tests. start removes stale screens from the event bus, sets or
 * clears the stored token, reloads AppState and returns the server the tests inspect. started
 * pumps the main looper and picks a started activity of a given class out of the queue. Tests call
 * start before building any activity, so the screens they build see the chosen sign-in state.
 */
package com.zenvitor.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** Shell-job helpers: the app against the shop stand-in, signed out or signed in the way LoginHelper stores it. */
final class Shell {

    static ShopServer start(String token) throws Exception {
        dropStaleSubscribers();
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = shopserver.TestShop.get();
        // null signs out by clearing both the token and the loggedIn flag; otherwise only the
        // token is saved, before AppState is loaded from the app.
        if (token == null) {
            TokenManager.clearToken();
            AppState.getInstance().loggedIn = false;
        } else {
            TokenManager.saveToken(token);
        }
        AppState.getInstance().load(app);
        return shop;
    }

    /**
     * Screens of earlier tests in this JVM are never destroyed, so they still listen on the bus and
     * would route this test's links first (DeeplinkRouter skips a link routed twice within 3 s).
     */
    @SuppressWarnings("unchecked")
    private static void dropStaleSubscribers() throws Exception {
        // EventBus offers no public list of its subscribers, so its private typesBySubscriber map
        // is read by reflection; renaming that field in the library would make this throw.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied into a new list first, because unregister removes entries from that
        // same map while it is being walked.
        for (Object subscriber : new ArrayList<>(((Map<Object, ?>) field.get(EventBus.getDefault())).keySet())) {
            // Only Activity and Fragment subscribers are removed; other subscribers stay
            // registered across tests.
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Runs the main looper until an activity of the class is started (or ms pass); null if none. */
    static Intent started(Class<?> clz, long ms) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            // Every queued start is drained. Starts of other classes are taken off the queue and
            // lost, so a later getNextStartedActivity no longer sees them.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(clz.getName())) {
                    return next;
                }
            }
            // Sleeping lets work on other threads post back to the main looper before the next
            // idle pass.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
