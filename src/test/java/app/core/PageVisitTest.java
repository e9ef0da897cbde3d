/*
 * Drives ActivityRecorder against the test shop server. After init and openPage, starting an
 * activity must produce a visit hit named after the mapped page. An event built from that
 * activity's tracker builder must then produce a record hit carrying the point id, the label and
 * the same page.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renveno.common.analytics.ActivityTracker;
import shopserver.ShopServer;
import shopserver.TestShop;

/** Job: a started activity sends a page visit with its mapped page name; a point record is sent. */
@RunWith(RobolectricTestRunner.class)
public class PageVisitTest {
    /** Named like the app's home screen, which cube_mapping.json maps to HomePage. */
    public static class MainActivity extends Activity {
    }

    @Test
    public void startedActivitySendsMappedVisitAndPointRecord() throws Exception {
        ShopServer shop = TestShop.get();
        Application app = RuntimeEnvironment.getApplication();
        ActivityRecorder.init(app, true);
        ActivityRecorder.openPage("CDA_CUBE");

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The visit is matched on its alias_page parameter within the 10000 ms limit passed; the
        // next assertion treats null as no such visit.
        ShopServer.Hit visit = shop.await(ShopServer.VISIT, "alias_page", "HomePage", 10000);
        assertNotNull(visit);
        // startsWith rather than equals, so visit_page may carry more after the page name; the
        // message argument shows the actual value when it fails.
        assertTrue(visit.params.get("visit_page"), visit.params.get("visit_page").startsWith("HomePage"));
        assertEquals("android.store.example", visit.params.get("site"));

        // Building the event from this activity's builder is what ties the record to the HomePage
        // visit, checked through visit_page at the end.
        ActivityRecorder.createEvent("19224011110", ActivityTracker.getInstance().getBuilder(activity))
                .setLabel("search_button").setAction("click").send();
        ShopServer.Hit record = shop.await(ShopServer.RECORD, "point_id", "19224011110", 10000);
        assertNotNull(record);
        assertEquals("search_button", record.params.get("label"));
        assertTrue(record.params.get("visit_page"), record.params.get("visit_page").startsWith("HomePage"));
    }
}
