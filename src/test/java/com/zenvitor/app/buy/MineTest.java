package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.coupon.CouponCenterActivity;
import com.zenvitor.app.module.address.AddressBookActivity;
import com.zenvitor.app.module.coupon.MyCouponActivity;
import com.zenvitor.app.module.review.MyReviewsActivity;
import com.zenvitor.app.module.wishlist.WishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/** Jobs 35-38 as the account page opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MineTest {

    /** Job 36: the wishlist shows the seeded wished product. */
    @Test
    public void wishlistShowsWishedProduct() throws Exception {
        BuyRun.signedInAsAnn(RuntimeEnvironment.getApplication());
        WishListActivity wish = Robolectric.buildActivity(WishListActivity.class).setup().get();
        String text = AppRun.waitForText(wish, "Smart Watch Lite", 10000);
        assertTrue(text, text.contains("Smart Watch Lite"));
    }

    /** Job 37: my coupons shows the seeded coupon; "get more" opens the coupon centre, whose get button claims another coupon on the server. */
    @Test
    public void myCouponsAndCentreClaim() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonArray mine = shop.shopApi.user("ann@example.com").getAsJsonArray("coupons");
        mine.remove(new JsonPrimitive("SAVE10"));
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        String text = AppRun.waitForText(coupons, "$5 off", 10000);
        assertTrue(text, text.contains("$5 off"));

        coupons.findViewById(R.id.view_get_more_coupon).performClick();
        Intent next = AppRun.nextStarted(app, 100);
        assertEquals(CouponCenterActivity.class.getName(), next.getComponent().getClassName());
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class, next).setup().get();
        System.out.println("CENTRE\n" + AppRun.waitForText(centre, "10% off", 10000) + shop.received("customers/customers/centerCouponList").size() + " " + ((RecyclerView) centre.findViewById(R.id.rv_coupon_center)).getAdapter() + " " + ((com.kennyc.view.MultiStateView) centre.findViewById(R.id.stateView)).getViewState());
        RecyclerView list = centre.findViewById(R.id.rv_coupon_center);
        BuyRun.tap(list, BuyRun.rowWithText(list, "10% off").findViewById(R.id.btn_get));
        BuyRun.until(() -> mine.contains(new JsonPrimitive("SAVE10")), 5000);
        assertTrue(mine.toString(), mine.contains(new JsonPrimitive("SAVE10")));
    }

    /** Job 38: the address book lists the seeded address. */
    @Test
    public void addressBookListsAddress() throws Exception {
        BuyRun.signedInAsAnn(RuntimeEnvironment.getApplication());
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        String text = AppRun.waitForText(book, "1 Main St", 10000);
        assertTrue(text, text.contains("1 Main St"));
    }

    /** Job 35: my reviews lists the user's reviews. */
    @Test
    public void myReviewsListsReviews() throws Exception {
        BuyRun.signedInAsAnn(RuntimeEnvironment.getApplication());
        MyReviewsActivity reviews = Robolectric.buildActivity(MyReviewsActivity.class).setup().get();
        String text = AppRun.waitForText(reviews, "Battery lasts all day.", 10000);
        assertTrue(text, text.contains("Battery lasts all day."));
    }
}
