/*
 * Starts MainActivity signed out with a zenvitor link that wraps a shop product page URL. It
 * expects a ProductDetailActivity start whose deeplink_uri is rewritten to the product form. It
 * then delivers a wishlist link as a new intent and expects LoginActivity to start with that link
 * unchanged.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Zenvitor:// links (also wrapping a shop web URL) reach MainActivity and open their screens; account pages ask for login first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class DeepLinkJobTest {

    @Test
    public void linksOpenScreensAndAccountLinksGoThroughLogin() throws Exception {
        Shell.start(null);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvitor://https/m.shop.example/floral-summer-dress-p-101.html"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, web).setup();

        Intent detail = Shell.started(ProductDetailActivity.class, 3000);
        assertNotNull(detail);
        assertEquals("zenvitor://product/101", detail.getStringExtra("deeplink_uri"));

        // newIntent reaches the activity that is already running, as a second link would;
        // Shell.start(null) left the user signed out, so the wishlist goes through login.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvitor://wishlist")));
        Intent login = Shell.started(LoginActivity.class, 3000);
        assertNotNull(login);
        assertEquals("zenvitor://wishlist", login.getStringExtra("deeplink_uri"));
    }
}
