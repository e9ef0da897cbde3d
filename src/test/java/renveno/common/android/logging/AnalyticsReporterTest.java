/*
 * Sends one event through AnalyticsReporter with an email in both the text and the params. It then
 * polls the shared test collector until a LOG hit arrives whose message JSON has table_name
 * LoginResult. Each pass idles the main looper so posted work runs, then scans every LOG hit
 * received so far. The test fails if no such hit arrives. Otherwise it checks that the email
 * appears nowhere in the message and that both the email field and the short message's tail carry
 * seven asterisks instead. The default uncaught-exception handler is restored afterwards.
 */
package renveno.common.android.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;
import shopserver.TestShop;

/** Job: a developer log reaches its collector with the email masked. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void developerLogReachesCollectorWithEmailMasked() throws Exception {
        ShopServer collector = TestShop.get();

        Map<String, String> params = new HashMap<>();
        params.put("email", "jane.doe@mail.test");
        AnalyticsReporter.logEvent("LoginResult", "login failed for jane.doe@mail.test", params);

        JSONObject message = null;
        // Stops at the first matching message or after 10000 ms, sleeping 50 ms between passes.
        for (long end = System.currentTimeMillis() + 10000; message == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShopServer.Hit hit : collector.received(ShopServer.LOG)) {
                JSONObject m = new JSONObject(hit.params.get("message"));
                if ("LoginResult".equals(m.optString("table_name"))) message = m;
            }
        }
        assertNotNull("no log reached the collector", message);
        assertFalse(message.toString().contains("jane.doe@mail.test"));
        assertEquals("*******", message.getString("email"));
        assertTrue(message.getString("short_message").endsWith("login failed for *******"));
    }
}
