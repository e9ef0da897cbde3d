/*
 * Runs the app's default uncaught-exception handler on an exception and checks that it starts
 * DefaultCrashActivity. It then builds that screen from the same intent and checks the restart
 * button's text, and that a click starts MainActivity. A SecurityManager that refuses exit is
 * installed first. So each point where the code tries to end the process surfaces as a
 * SecurityException the test catches, and what was started is read from Robolectric's record of
 * started activities. Afterwards the security manager is cleared and the earlier default handler
 * is put back.
 */
package renveno.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.zenvitor.app.module.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import renveno.common.internal.crash.DefaultCrashActivity;

/** Job: an uncaught exception opens the crash screen, whose button restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    /**
     * Read when the test instance is created, before the test body installs or runs anything.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /** CustomActivityOnCrash ends the process after starting a screen; the test JVM must go on. */
    @SuppressWarnings("removal")
    private static void blockExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            // Both permission checks are empty, so exit is the only action this manager refuses.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void restore() {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void uncaughtExceptionOpensCrashScreenWhoseButtonRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        blockExit();

        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            fail("the crash handler should end the process");
        } catch (SecurityException expected) {
        }
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertNotNull(crash);
        assertEquals(DefaultCrashActivity.class.getName(), crash.getComponent().getClassName());

        // Built from the recorded intent, so the screen sees whatever the handler put into it.
        DefaultCrashActivity screen = Robolectric.buildActivity(DefaultCrashActivity.class, crash).setup().get();
        Button restart = screen.findViewById(ViewIds.btnRestart);
        assertEquals(app.getString(ResourceIds.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
        try {
            restart.performClick();
            fail("restarting should end the process");
        } catch (SecurityException expected) {
        }
        // The restart is recorded on the crash screen itself, not on the application.
        Intent restarted = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
    }
}
