package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.browse.BrowseRun;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.startup.SplashActivity;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.share.ShareOptionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * Sharing fetches the share content from the server, shows the share sheet; Twitter gets the title and the shop's
 * link, Facebook's share dialog the shop's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ShareSheetJobTest {

    @Test
    public void shareSheetSendsServerLinkToTwitter() throws Exception {
        Shell.start(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShareHelper.shareWithDefaultCallback(main, "", "", "", "", "101", "Floral Summer Dress", "1");

        Dialog sheet = null;
        long end = System.currentTimeMillis() + 10000;
        while (sheet == null && System.currentTimeMillis() < end) {
            AppRun.nextStarted(RuntimeEnvironment.getApplication(), 100);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ShareOptionsDialog && shown.isShowing()) {
                    sheet = shown;
                }
            }
        }
        assertNotNull(sheet);
        sheet.findViewById(R.id.ll_twitter).performClick();
        Intent tweet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(tweet);
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        String url = tweet.getDataString();
        assertTrue(url, url.startsWith("https://twitter.com/intent/tweet?text=Floral+Summer+Dress") && url.contains("pid%3D101"));
    }

    /**
     * From the launcher, Categories, Dresses, the floral dress, its Share, then Facebook: the Facebook SDK's share
     * dialog (its own screen, which can't run here) is started with the shop's link for the product.
     */
    @Test
    public void productShareToFacebookOpensTheSdkShareDialog() throws Exception {
        ShopServer shop = Shell.start(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Shell.started(MainActivity.class, 5000)).setup().get();
        main.findViewById(R.id.menu_categories).performClick();
        BrowseRun.tapText(main, "Dresses");
        CategoryProductListActivity list = Robolectric.buildActivity(CategoryProductListActivity.class,
                Shell.started(CategoryProductListActivity.class, 5000)).setup().get();
        BrowseRun.tapText(list, "$19.99");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                Shell.started(ProductDetailActivity.class, 5000)).setup().get();
        AppRun.waitForText(detail, "Fits well, nice colours.", 10000);
        detail.findViewById(R.id.fl_share).performClick();
        AppRun.waitForText(detail, "\u0000", 1000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ShareOptionsDialog && shown.isShowing()) {
                shown.findViewById(R.id.ll_facebook).performClick();
            }
        }

        Intent shareDialog = Shell.started(FacebookActivity.class, 5000);
        assertNotNull(shareDialog);
        String link = shareDialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link");
        assertTrue(link, link.startsWith(shop.getUrl()) && link.endsWith("pid=101"));
    }
}
