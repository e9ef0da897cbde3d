/*
 * Starts SplashActivity, takes the launch it makes and starts MainActivity with that intent. It
 * then waits for the home feed to show a seeded product's prices and category. The second test
 * presses back early on the splash and checks that exactly one MainActivity launch results, with
 * nothing more once the splash's delay has passed.
 */
package com.zenvitor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher goes through the splash to the main screen, whose home feed shows the shop's products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AppStartTest {

    @Test
    public void launcherReachesHomeFeedFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms robolectric.properties supplies a subclass of the app's own App class.
        assertTrue(app instanceof App);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // 3000 ms of looper time lets the splash's timed launch fire.
        Intent next = AppRun.nextStarted(app, 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built with the splash's intent, so MainActivity receives whatever the splash put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The seeded Floral Summer Dress: group price 19.99, price 24.99, under Dresses.
        String text = AppRun.waitForText(main, "$19.99", 10000);
        assertTrue(text, text.contains("$19.99") && text.contains("$24.99") && text.contains("Dresses"));
    }

    /** Back on the splash opens the main screen at once, and the splash's timer opens no second one. */
    @Test
    public void backOnTheSplashOpensMainOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Pressed while the splash runs, before its first frame: the animation's frames move the clock on.
        Robolectric.buildActivity(SplashActivity.class).create().start().postCreate(null).resume().get().onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Null after another 3000 ms shows the splash's timer launched no second main screen.
        assertNull(AppRun.nextStarted(app, 3000));
    }
}
