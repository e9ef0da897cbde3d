/*
 * Checks that pressing Sign in on the login screen sends a point record to the test shop: a
 * session is set up with no token, the form is filled and the button clicked, then the test waits
 * for a matching record.
 */
package com.zenvitor.app.account;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.EditText;

import com.zenvitor.app.R;
import com.zenvitor.app.module.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import shopserver.TestShop;

/** The login screen's point records: a tap on Sign in reaches the point-record collector. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SignInRecordTest {

    @After
    public void signOut() {
        AccountRun.reset();
    }

    @Test
    public void signInTapReachesThePointCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A null token, so the login screen is opened without a saved session.
        AccountRun.session(app, null);
        LoginActivity login = AccountRun.loginScreen(app);
        ((EditText) login.findViewById(R.id.et_email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        login.findViewById(R.id.sign_in).performClick();
        ShopServer shop = TestShop.get();
        // Waits up to 5000 ms for a RECORD hit carrying this point_id, yielding null if none
        // arrives in time.
        ShopServer.Hit record = shop.await(ShopServer.RECORD, "point_id", "18343044147", 5000);
        // On failure the message lists every RECORD hit the shop did receive.
        assertNotNull(shop.received(ShopServer.RECORD).toString(), record);
    }
}
