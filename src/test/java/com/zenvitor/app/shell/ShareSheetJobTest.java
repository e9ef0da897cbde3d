package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.share.ShareHelper;
import com.zenvitor.app.share.ShareOptionsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: sharing fetches the share content from the server, shows the share sheet, and Twitter gets the title and the shop's link. */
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
}
