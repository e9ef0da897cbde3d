/*
 * Shared helpers for the buy tests. signedInAsAnn stores a session token, reloads AppState and
 * returns the ShopServer, whose JSON data the tests read and edit directly. until and nextStarted
 * poll against a deadline while idling the Robolectric main looper, so the app's callbacks run.
 * The view helpers find rows and inputs and tap them the way a user would.
 */
package com.zenvitor.app.buy;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.module.home.MainActivity;

import org.robolectric.Robolectric;

import shopserver.ShopServer;

/** Signs in the seeded user the way the app's login stores the session, against the shop stand-in. */
final class BuyRun {

    static ShopServer signedInAsAnn(Application app) throws Exception {
        ShopServer shop = shopserver.TestShop.get();
        TokenManager.saveToken("tok-ann");
        AppState.getInstance().load(app);
        return shop;
    }

    /** The main screen on its account tab, as the signed-in user sees it. */
    static MainActivity accountTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_my_account).performClick();
        AppRun.waitForText(main, "ann@example.com", 10000);
        return main;
    }

    /** Runs the main looper until the condition holds, or ms pass. */
    static void until(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        // The deadline is wall-clock time. Each turn checks the condition, runs main-looper tasks
        // for a 100 ms slice, then sleeps 50 ms so work on other threads can land. A timeout is
        // not an error; the caller's assert reports it.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more idle runs even when the condition already held, so callbacks posted by the same
        // change run before the caller asserts. This also lets until(() -> false, ms) act as a
        // plain wait.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until an activity is started, or ms pass; returns it. */
    static android.content.Intent nextStarted(Application app, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        android.content.Intent next;
        // The poll is tried before the clock is checked, so at least one 100 ms poll happens even
        // when ms is zero. Null comes back when nothing started in time.
        while ((next = AppRun.nextStarted(app, 100)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return next;
    }

    /** The server's line (cart, order lines) for a product, or null. */
    static JsonObject line(JsonArray lines, String pid) {
        // Returns the live object inside the array, not a copy, so callers can edit the server's
        // data through it. The first line with that pid wins.
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps the view through its list's touch handling, as a finger would. */
    static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // This is the view's centre in screen pixels: a 50x40 view at (100, 200) gives (125, 220).
        // With the list at (0, 80), the offset below turns that into (125, 140) in the list's own
        // coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. It goes through
        // dispatchTouchEvent, so the list's touch handling sees it, which performClick would
        // bypass.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            e.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(e);
        }
    }

    /** The shown input under the view whose label (its TextInputLayout's hint) is the wanted text. */
    static android.widget.EditText inputLabelled(View view, String label) {
        // The search is depth-first in child order. A hidden view ends the search of its whole
        // subtree.
        if (!view.isShown()) return null;
        if (view instanceof com.google.android.material.textfield.TextInputLayout
                && label.equals(String.valueOf(((com.google.android.material.textfield.TextInputLayout) view).getHint()))) {
            return ((com.google.android.material.textfield.TextInputLayout) view).getEditText();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = inputLabelled(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown row of the list whose text holds the wanted text. */
    static View rowWithText(RecyclerView list, String wanted) {
        // Forces a 1080 by 4000 pixel layout so the RecyclerView creates child views. Only rows
        // fitting that height become children and can be found. Unlike inputLabelled, a miss
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.screenText(list.getChildAt(i)).contains(wanted)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + wanted + " in\n" + AppRun.screenText(list));
    }
}
