/*
 * Checks that one purchase sent through EventLogger's dispatcher appears in each place the test
 * can observe. The hits recorded in Tracker.SENT must include a purchase action with the order id
 * and total. Robolectric's captured log must include the Facebook purchase event name.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.analytics.Tracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import renveno.analytics.info.OrderTrackerInfo;

/**
 * Job: an e-commerce event reaches each analytics SDK through TrackerDispatcher (Google Analytics
 * stand-in, Facebook SDK; the Firebase SDK gets it too but keeps measurement off under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerDispatcherTest {
    /**
     * Captured when the test instance is built, so restore can put back whichever default handler
     * was installed before the test, since code run by the test may replace it.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void purchaseReachesEverySdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK write its app events to the
        // log, which is the only place the second assertion looks for the purchase.
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        OrderTrackerInfo order = new OrderTrackerInfo().setOrdersId("A1001").setCurrency("USD").setTotalUsdDouble(25.5);
        EventLogger.getDispatcher().trackPurchase(app, order);

        boolean ga = false;
        for (Map<String, String> hit : Tracker.SENT) {
            // One matching hit is enough; the total 25.5 must come through as the exact string
            // "25.5" in the &tr field alongside the order id A1001.
            ga |= "purchase".equals(hit.get("&pa")) && "A1001".equals(hit.get("&ti")) && "25.5".equals(hit.get("&tr"));
        }
        assertTrue("Google Analytics purchase hit", ga);
        boolean fb = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            fb |= item.msg != null && item.msg.contains("fb_mobile_purchase");
        }
        assertTrue("Facebook purchase event", fb);
    }
}
