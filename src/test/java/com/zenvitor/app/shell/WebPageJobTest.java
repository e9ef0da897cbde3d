package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zenvitor.app.R;
import com.zenvitor.app.deeplink.DeeplinkRouter;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.webview.HttpWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web link the app has no screen for opens the in-app web page, which loads it with the user's token only on the shop's own hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class WebPageJobTest {

    @Test
    public void unmatchedWebLinkLoadsInWebPageWithToken() throws Exception {
        Shell.start("tok-ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeeplinkRouter.route("https://m.shop.example/about-us.html", main);

        Intent web = Shell.started(HttpWebViewActivity.class, 3000);
        assertNotNull(web);
        HttpWebViewActivity page = Robolectric.buildActivity(HttpWebViewActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        assertEquals("https://m.shop.example/about-us.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("Bearer tok-ann", shadowOf(view).getLastAdditionalHttpHeaders().get("Authorization"));

        // A link to another site opens the same way, but that site is not sent the token.
        DeeplinkRouter.route("zenvitor://https/other.example/page", main);
        web = Shell.started(HttpWebViewActivity.class, 3000);
        view = Robolectric.buildActivity(HttpWebViewActivity.class, web).setup().get().findViewById(R.id.webView);
        assertEquals("https://other.example/page", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(view).getLastAdditionalHttpHeaders());
    }
}
