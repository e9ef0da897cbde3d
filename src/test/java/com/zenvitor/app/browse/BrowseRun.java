/*
 * Helpers that drive the app under Robolectric the way a shopper would: they let the main looper
 * run so posted work and replies from the test shop are handled, find a visible TextView by its
 * exact text, and reach it by a click or by a synthetic touch. Tests chain them: main or shop to
 * start, await to wait for content, tap, clickText or tapRow to act, and follow to build the
 * activity the app started next. Every action ends by idling the main looper so its effects reach
 * the screen before the next step reads it.
 */
package com.zenvitor.app.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;
import shopserver.TestShop;

/** Browses the app as a user does: taps what the screen shows, follows the screens it starts. */
public final class BrowseRun {

    /**
     * Idles first, then saves a token and reloads the app state, so screens built afterwards start
     * signed in; returns the shared test shop so the caller can inspect the user's record.
     */
    static ShopServer signIn(Application app) throws Exception {
        shop(app);
        TokenManager.saveToken("tok-ann");
        AppState.getInstance().load(app);
        return TestShop.get();
    }

    /** Lets the requests that the app's start sent to the shop come back. */
    static void shop(Application app) throws Exception {
        // Runs the tasks posted to the main looper over the next 500 ms of looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static MainActivity main(Application app) throws Exception {
        shop(app);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that the app asked to start last (after letting the looper run). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Application app, Class<T> expected) throws Exception {
        Intent next = null;
        // Up to 50 rounds, each idling 100 ms and sleeping 20 ms when nothing was started, which
        // gives background replies time to post their start request.
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity consumes the intent, so a later call only sees a later start.
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        if (next == null) throw new AssertionError("no activity started");
        // A different screen fails at once with the started class name instead of being built.
        if (!expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Waits until the screen shows the text, else fails with what it shows. */
    static String await(Activity activity, String text) throws Exception {
        String shown = AppRun.waitForText(activity, text, 10000);
        if (!shown.contains(text)) throw new AssertionError("no \"" + text + "\" in:\n" + shown);
        return shown;
    }

    /** The shown TextView whose text is exactly the given one. */
    static TextView find(View root, String text) {
        // GONE or INVISIBLE views prune their whole subtree, so hidden text is never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Whole-text equality, so "M" does not match a view reading "Medium".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins when several
            // views show the same text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view with a finger (down and up at its centre), as list rows need. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 200 by 40 view at (100, 300) is touched at (200, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The root receives the events and routes them down to the view under the point, so touch
        // listeners on parents see them as well.
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Clicks the shown text's nearest clickable view (tags, buttons), as a tap on it does. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in:\n" + AppRun.screenText(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Taps the shown text inside a dialog or any other window's root view. */
    static void tapText(View root, String text) {
        TextView view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in:\n" + AppRun.screenText(root));
        // A touch rather than performClick, for views that react through touch listeners.
        tap(view);
    }

    /** Taps a list row by touching the list itself (rows in dialogs). */
    static void tapRow(RecyclerView list, int index) {
        // The index counts rows currently laid out in the list, not adapter positions.
        View row = list.getChildAt(index);
        // getLeft and getTop are relative to the list, the coordinate space its own
        // dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    public static void tapText(Activity activity, String text) throws Exception {
        // Waits up to 10 s for the text first, so a list still loading does not fail the lookup.
        await(activity, text);
        TextView view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view with text " + text);
        tap(view);
    }
}
