/*
 * Helpers that drive the app under Robolectric as a user sees it. nextStarted advances the main
 * looper and reports the next activity launch. waitForText keeps advancing it and reading all
 * visible TextView text from the window's decor view, through screenText and its recursive
 * collect, until the wanted string appears or time runs out.
 */
package com.zenvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Runs the app the way a user does: against the shop stand-in, reading what the screen shows. */
public final class AppRun {

    /** Lets the main looper run for up to ms and returns the next activity started. */
    public static Intent nextStarted(Application app, long ms) {
        // Idling the main looper for ms runs tasks due within that span, so timed posts such as a
        // delayed launch fire; the result is null when nothing was started.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the screen shows the text, or ms pass; returns what it shows. */
    public static String waitForText(Activity activity, String wanted, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        String text;
        do {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Read from the decor view so every view in the activity's window counts.
            text = screenText(activity.getWindow().getDecorView());
            if (text.contains(wanted)) {
                return text;
            }
            // The sleep gives work on other threads, such as network replies, real time to arrive
            // between rounds.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        // On timeout the last reading is returned, so a caller's assertion message shows what the
        // screen did hold.
        return text;
    }

    /** The text of every shown TextView under the view, one a line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view drops its whole subtree, since none of its children are shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so no blank lines appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
