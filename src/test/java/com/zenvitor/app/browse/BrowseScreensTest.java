/*
 * Opens the screens that the home feed, the account tab and the product page lead to, either
 * directly with a bare intent or by following the tap a user would make, and checks each shows
 * content served by the test shop. Screen contents are read as text, so the checks look for
 * prices, counts and names. The recently-viewed test also checks that deleting a row reaches the
 * shop's user record, and the photo viewer test pages through its adapter.
 */
package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.flashdeals.FlashDealsActivity;
import com.zenvitor.app.module.group.GroupShoppingActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.newin.NewInActivity;
import com.zenvitor.app.module.photoview.PhotoViewActivity;
import com.zenvitor.app.module.recently.RecentlyViewedActivity;
import com.zenvitor.app.module.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** The landing screens the home feed, the account tab and the product page open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BrowseScreensTest {

    /**
     * An explicit intent with no extras, built with setup() so the screen is created, started and
     * resumed before its text is read.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The home feed's top banner opens the page it links to (flash deals, then New In as it turns). */
    @Test
    public void topBannerOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = BrowseRun.main(app);
        // Waiting for a price shows the feed has loaded, so the banner is populated before it is
        // tapped.
        BrowseRun.await(main, "$19.99");
        // A touch at the banner's centre; the banner pages on its own, so whichever slide is
        // current decides the page opened.
        BrowseRun.tap(main.findViewById(R.id.convenientBanner));
        Intent next = AppRun.nextStarted(app, 1000);
        assertNotNull(next);
        String page = next.getComponent().getClassName();
        // The failure message is the class actually started.
        assertTrue(page, page.equals(FlashDealsActivity.class.getName()) || page.equals(NewInActivity.class.getName()));
    }

    /** New In (account tab / newin link) lists the catalogue, newest first. */
    @Test
    public void newIn() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        String shown = BrowseRun.await(open(NewInActivity.class), "6 styles"); // the whole catalogue counted
        assertTrue(shown, shown.contains("$25.00") && shown.contains("$39.00")); // the newest two
    }

    /** Flash deals (home feed) shows the running deal's products at deal prices. */
    @Test
    public void flashDeals() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        BrowseRun.await(open(FlashDealsActivity.class), "$12.00"); // the earbuds at the running deal's price
    }

    /** The group-buy landing (home feed) shows group categories and group-buy products. */
    @Test
    public void groupLanding() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        String shown = BrowseRun.await(open(GroupShoppingActivity.class), "Electronics"); // the group categories as tabs
        assertTrue(shown, shown.contains("Women"));
        BrowseRun.await(open(GroupShoppingActivity.class), "$19.99"); // a group-buy product with its group price
    }

    /** Recently viewed (account tab) lists the signed-in history; edit, select and delete one. */
    @Test
    public void recentlyViewed() throws Exception {
        // Signs in first because the history is read from the signed-in user's record.
        ShopServer shop = BrowseRun.signIn(RuntimeEnvironment.getApplication());
        RecentlyViewedActivity recently = open(RecentlyViewedActivity.class);
        BrowseRun.await(recently, "Canvas Sneakers");
        BrowseRun.await(recently, "Linen Maxi Dress");
        // Edit, then the row's fl_checkout, selects the sneakers row for deletion.
        BrowseRun.clickText(recently.getWindow().getDecorView(), "Edit");
        View row = BrowseRun.find(recently.getWindow().getDecorView(), "Canvas Sneakers");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.fl_checkout).performClick();
        recently.findViewById(R.id.bt_recently_viewed_delete).performClick();
        boolean gone = false;
        // Polls up to 100 rounds of 100 ms looper idle and a 50 ms sleep until "102" no longer
        // appears in the user's recently_viewed array, read as JSON text.
        for (int i = 0; i < 100 && !gone; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            gone = !shop.shopApi.user("ann@example.com").getAsJsonArray("recently_viewed").toString().contains("\"102\"");
        }
        assertTrue("sneakers still in recently viewed", gone);
        // Read once with no further wait; the idles in the polling loop are what let the list
        // redraw.
        String shown = AppRun.screenText(recently.getWindow().getDecorView());
        assertTrue(shown, !shown.contains("Canvas Sneakers") && shown.contains("Linen Maxi Dress"));
    }

    /** The store row on the product page opens the store with its own products. */
    @Test
    public void storeFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        // Starts from the category list so the detail screen gets the extras a real tap passes.
        ProductDetailActivity detail = ProductDetailTest.openFloralDress(app);
        BrowseRun.await(detail, "Rosa Fashion");
        // The store row's click starts StoreActivity, which follow then builds.
        detail.findViewById(R.id.ll_store_visit).performClick();
        StoreActivity store = BrowseRun.follow(app, StoreActivity.class);
        // Waits on one store product's price before reading the whole screen.
        String shown = BrowseRun.await(store, "$25.00");
        // The store's own products (Rosa Fashion: the two dresses and the sneakers), not the other store's.
        assertTrue(shown, shown.contains("$19.99") && shown.contains("$27.00") && !shown.contains("$15.00"));
    }

    /** Tapping the product gallery opens the photo viewer on its pictures. */
    @Test
    public void photoViewerFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ProductDetailActivity detail = ProductDetailTest.openFloralDress(app);
        BrowseRun.await(detail, "Rosa Fashion");
        BrowseRun.tap(detail.findViewById(R.id.banner));
        PhotoViewActivity photos = BrowseRun.follow(app, PhotoViewActivity.class);
        // Idles so the pager attaches its pages before its count and children are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewPager pager = photos.findViewById(R.id.page_view);
        // Both of the dress's pictures, paged from the first, each page built.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getChildCount() > 0);
        // Moves to the second picture in code; the idle lets the page change complete before it is
        // checked.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}
