/*
 * Sets up AppTracker, starts a product activity and dispatches a view event through that
 * activity's EventBuilder. It then waits for the shop server to receive a recommendation report
 * for the product id in the channel URL. The report must be sent as a GET with action view and
 * page detail.
 */
package app.tracking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renveno.common.analytics.ActivityTracker;
import renveno.common.analytics.EventBuilder;
import shopserver.ShopServer;
import shopserver.TestShop;

/** Job: a product view reaches the recommendation report. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewReportTest {
    /** Named like the app's product screen, which rec_mapping.json maps to "detail". */
    public static class ProductDetailActivity extends Activity {
    }

    @Test
    public void productViewReachesRecommendationReport() throws Exception {
        ShopServer shop = TestShop.get();
        Application app = RuntimeEnvironment.getApplication();
        AppTracker.init(app, true);
        AppTracker.sendEvents();

        Activity activity = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
        // As ProductDetailActivity does before loading the product: the request URL is the channel.
        EventBuilder builder = ActivityTracker.getInstance().getBuilder(activity);
        // The products_id query value here, 88123, is the value the awaited report is matched on.
        builder.setChannel("https://www.store.example/index.php?com=product&t=detail&products_id=88123");
        // Dispatching on the activity's builder is what links the event to the page mapped for
        // ProductDetailActivity.
        builder.dispatchEvent("view");

        // Matched on products_id within a 10000 ms limit; a null result fails the next assertion.
        ShopServer.Hit report = shop.await(ShopServer.RECOMMEND, "products_id", "88123", 10000);
        assertNotNull(report);
        assertEquals("view", report.params.get("ac"));
        assertEquals("detail", report.params.get("page"));
        assertEquals("GET", report.method);
    }
}
