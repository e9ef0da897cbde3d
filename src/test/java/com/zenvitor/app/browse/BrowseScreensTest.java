package com.zenvitor.app.browse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.flashdeals.FlashDealsActivity;
import com.zenvitor.app.module.group.GroupShoppingActivity;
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

/** Jobs 22-28: the landing screens the home feed, the account tab and the product page open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BrowseScreensTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String dump(Activity a) throws Exception {
        return AppRun.waitForText(a, "no such text", 3000);
    }

    @Test
    public void newIn() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        org.junit.Assert.fail("NEWIN>>" + dump(open(NewInActivity.class)));
    }

    @Test
    public void flashDeals() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        org.junit.Assert.fail("FD>>" + dump(open(FlashDealsActivity.class)));
    }

    @Test
    public void groupLanding() throws Exception {
        BrowseRun.shop(RuntimeEnvironment.getApplication());
        org.junit.Assert.fail("GROUP>>" + dump(open(GroupShoppingActivity.class)));
    }

    @Test
    public void recentlyViewed() throws Exception {
        BrowseRun.signIn(RuntimeEnvironment.getApplication());
        org.junit.Assert.fail("RV>>" + dump(open(RecentlyViewedActivity.class)));
    }

    @Test
    public void storeFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ProductDetailActivity detail = ProductDetailTest.openFloralDress(app);
        BrowseRun.await(detail, "Rosa Fashion");
        detail.findViewById(R.id.ll_store_visit).performClick();
        StoreActivity store = BrowseRun.follow(app, StoreActivity.class);
        org.junit.Assert.fail("STORE>>" + dump(store));
    }

    @Test
    public void photoViewerFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ProductDetailActivity detail = ProductDetailTest.openFloralDress(app);
        BrowseRun.await(detail, "Rosa Fashion");
        BrowseRun.tap(detail.findViewById(R.id.banner));
        PhotoViewActivity photos = BrowseRun.follow(app, PhotoViewActivity.class);
        org.junit.Assert.fail("PHOTO>>" + photos.getIntent().getExtras() + dump(photos));
    }
}
