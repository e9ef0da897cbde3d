/*
 * Posts Branch referring parameters on the event bus while MainActivity runs. It expects a
 * ProductDetailActivity start whose deeplink_uri has the path product/103 and keeps the referring
 * link's utm_campaign. It then polls the server's VISIT hits until one is flagged only_attribution
 * and names the campaign in visit_page.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvitor.app.event.BranchLinkParser;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * The referring parameters of a clicked Branch link, as AttributionTracker's session listener
 * posts them, open the linked screen and report the campaign to the collector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AttributionJobTest {

    @Test
    public void branchLinkOpensScreenAndReportsCampaign() throws Exception {
        ShopServer shop = Shell.start(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The path product/103 picks the screen, and the query of ~referring_link (utm_source and
        // utm_campaign) is expected on the resulting link.
        JSONObject params = new JSONObject().put("+clicked_branch_link", true).put("$deeplink_path", "product/103")
                .put("~referring_link", "https://zenvitor.app.link/w1?utm_source=branch&utm_campaign=earbuds");
        EventBusUtils.post(new BranchLinkParser(params));

        Intent detail = Shell.started(ProductDetailActivity.class, 3000);
        assertNotNull(detail);
        String link = detail.getStringExtra("deeplink_uri");
        assertTrue(link, link.startsWith("zenvitor://product/103?") && link.contains("utm_campaign=earbuds"));
        boolean reported = false;
        long end = System.currentTimeMillis() + 5000;
        // The report arrives some time after the screen opens, so the loop idles the main looper
        // 100 ms at a time for up to five seconds and rescans all VISIT hits. The OR means any one
        // matching hit passes.
        while (!reported && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (ShopServer.Hit visit : shop.received(ShopServer.VISIT)) {
                reported |= "1".equals(visit.params.get("only_attribution")) && visit.params.get("visit_page").contains("utm_campaign=earbuds");
            }
        }
        assertTrue(reported);
    }
}
