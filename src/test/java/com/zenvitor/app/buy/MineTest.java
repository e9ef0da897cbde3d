package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.coupon.CouponCenterActivity;
import com.zenvitor.app.module.address.AddressBookActivity;
import com.zenvitor.app.module.address.AddressEditActivity;
import com.zenvitor.app.module.address.AddressMapActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.coupon.MyCouponActivity;
import com.zenvitor.app.module.wishlist.WishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Wishlist, coupons and address book, opened as the account page opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MineTest {

    /** The wishlist shows the seeded wished product; edit, tick it and delete removes it on the server. */
    @Test
    public void wishlistShowsAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonArray wished = shop.shopApi.user("ann@example.com").getAsJsonArray("wishlist");
        WishListActivity wish = Robolectric.buildActivity(WishListActivity.class).setup().get();
        try {
            String text = AppRun.waitForText(wish, "Smart Watch Lite", 10000);
            assertTrue(text, text.contains("Smart Watch Lite"));
            Toolbar toolbar = wish.findViewById(R.id.toolBar);
            toolbar.getMenu().performIdentifierAction(R.id.menu_edit, 0);
            RecyclerView list = wish.findViewById(R.id.rv_wishlist);
            BuyRun.rowWithText(list, "Smart Watch Lite").findViewById(R.id.fl_select).performClick();
            wish.findViewById(R.id.btn_delete).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            BuyRun.until(() -> !wished.contains(new JsonPrimitive("104")), 5000);
            assertTrue(wished.toString(), !wished.contains(new JsonPrimitive("104")));
        } finally {
            if (!wished.contains(new JsonPrimitive("104"))) wished.add("104");
        }
    }

    /** My coupons shows the seeded coupon; "get more" opens the coupon centre, whose get button claims another coupon on the server. */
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
        AppRun.waitForText(centre, "10% off", 10000);
        RecyclerView list = centre.findViewById(R.id.rv_coupon_center);
        BuyRun.tap(list, BuyRun.rowWithText(list, "10% off").findViewById(R.id.btn_get));
        BuyRun.until(() -> mine.contains(new JsonPrimitive("SAVE10")), 5000);
        assertTrue(mine.toString(), mine.contains(new JsonPrimitive("SAVE10")));
    }

    /** My coupons from the Me tab: Used lists the coupon spent on an order, Expired the one past its date. */
    @Test
    public void myCouponsUsedAndExpiredTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonObject ann = shop.shopApi.user("ann@example.com");
        JsonElement held = ann.get("coupons");
        JsonObject order = shop.shopApi.ordersOf("ann@example.com").get(0);
        JsonArray all = shop.shopApi.data().getAsJsonArray("coupons");
        JsonElement old = JsonParser.parseString("{\"coupon_code\": \"OLD2\", \"coupon_name\": \"$2 off\", \"coupon_description\": \"Any order\","
                + " \"amount\": 2.0, \"min\": 0, \"coupon_expire\": \"2025-06-30\", \"center\": false}");
        all.add(old);
        order.addProperty("coupon_code", "WELCOME5");
        ann.add("coupons", JsonParser.parseString("[\"OLD2\"]"));
        try {
            MainActivity main = BuyRun.accountTab();
            main.findViewById(R.id.ll_coupon).performClick();
            MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
            String used = tabText(coupons, "Used", "$5 off");
            assertTrue(used, used.contains("$5 off") && !used.contains("$2 off"));
            String expired = tabText(coupons, "Expired", "$2 off");
            assertTrue(expired, expired.contains("$2 off") && !expired.contains("$5 off"));
        } finally {
            order.remove("coupon_code");
            ann.add("coupons", held);
            all.remove(old);
        }
    }

    /** Taps the named tab and waits until its page shows the wanted text; returns the page's text. */
    private static String tabText(MyCouponActivity coupons, String name, String wanted) throws InterruptedException {
        TabLayout tabs = coupons.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        BuyRun.until(() -> AppRun.screenText(page).contains(wanted), 5000);
        return AppRun.screenText(page);
    }

    /** The address book lists the seeded address; its edit opens the editor, which saves the changed street on the server. */
    @Test
    public void addressBookEditsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        String text = AppRun.waitForText(book, "1 Main St", 10000);
        assertTrue(text, text.contains("1 Main St"));
        RecyclerView list = book.findViewById(R.id.rv_my_address);
        BuyRun.tap(list, BuyRun.rowWithText(list, "1 Main St").findViewById(R.id.tv_edit));
        Intent next = AppRun.nextStarted(app, 100);
        assertEquals(AddressEditActivity.class.getName(), next.getComponent().getClassName());

        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, next).setup().get();
        AppRun.waitForText(edit, "1 Main St", 10000);
        EditText street = BuyRun.inputLabelled(edit.getWindow().getDecorView(), "Street address");
        assertEquals("1 Main St", street.getText().toString());
        // Emptied, the street is refused by the app itself (the shop's rules, fetched as the user types): nothing is sent.
        street.setText("");
        shop.await("customers/addressbook/initAddressRules", "country_id", "223", 5000);
        AppRun.waitForText(edit, "\u0000", 500);
        edit.findViewById(R.id.btn_save).performClick();
        text = AppRun.waitForText(edit, "Please fill in street address", 2000);
        assertTrue(text, text.contains("Please fill in street address"));
        assertTrue(shop.received("customers/addressbook/update").isEmpty());

        street.setText("2 Oak Ave");
        edit.findViewById(R.id.btn_save).performClick();
        JsonObject address = shop.shopApi.user("ann@example.com").getAsJsonArray("addresses").get(0).getAsJsonObject();
        try {
            BuyRun.until(() -> address.get("entry_street_address").getAsString().equals("2 Oak Ave"), 5000);
            assertEquals("2 Oak Ave", address.get("entry_street_address").getAsString());
        } finally {
            address.addProperty("entry_street_address", "1 Main St");
        }
    }

    /** From the account tab, an address's remove asks first: Cancel keeps it, OK deletes it on the server. */
    @Test
    public void addressDeleteOnOkOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonObject ann = shop.shopApi.user("ann@example.com");
        JsonObject address = ann.getAsJsonArray("addresses").get(0).getAsJsonObject();
        com.google.gson.JsonElement defaultId = ann.get("default_address_id");
        MainActivity main = BuyRun.accountTab();
        main.findViewById(R.id.ll_address_book).performClick();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        try {
            AppRun.waitForText(book, "1 Main St", 10000);
            RecyclerView list = book.findViewById(R.id.rv_my_address);
            BuyRun.tap(list, BuyRun.rowWithText(list, "1 Main St").findViewById(R.id.iv_remove));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
            BuyRun.until(() -> false, 1000);
            assertTrue(shop.received("customers/addressbook/delete").isEmpty());

            BuyRun.tap(list, BuyRun.rowWithText(list, "1 Main St").findViewById(R.id.iv_remove));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
            BuyRun.until(() -> ann.getAsJsonArray("addresses").size() == 0, 5000);
            assertEquals(0, ann.getAsJsonArray("addresses").size());
        } finally {
            if (ann.getAsJsonArray("addresses").size() == 0) ann.getAsJsonArray("addresses").add(address);
            if (defaultId != null) ann.add("default_address_id", defaultId);
        }
    }

    /**
     * Pick on a map: Me tab, Address book, edit; the form's map entry opens the map screen, whose search hands the
     * place picked in Places (its result handed in) to the shop's geocoding of those coordinates; confirmed, the form takes
     * the address found there. The device has Play services; the map view itself cannot draw here.
     */
    @Test
    public void addressFormPicksOnMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        org.robolectric.shadows.gms.Shadows.shadowOf(GoogleApiAvailability.getInstance())
                .setIsGooglePlayServicesAvailable(ConnectionResult.SUCCESS);
        MainActivity main = BuyRun.accountTab();
        main.findViewById(R.id.ll_address_book).performClick();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        AppRun.waitForText(book, "1 Main St", 10000);
        RecyclerView list = book.findViewById(R.id.rv_my_address);
        BuyRun.tap(list, BuyRun.rowWithText(list, "1 Main St").findViewById(R.id.tv_edit));
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        AppRun.waitForText(edit, "1 Main St", 10000);

        assertTrue(edit.findViewById(R.id.tv_set_from_map).isShown());
        edit.findViewById(R.id.cl_map).performClick();
        Intent toMap = BuyRun.nextStarted(app, 1000);
        assertEquals(AddressMapActivity.class.getName(), toMap.getComponent().getClassName());
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, toMap).setup().get();
        map.findViewById(R.id.ll_search_location).performClick();
        Intent search = BuyRun.nextStarted(app, 1000);
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("places.id", "place-1")
                .putExtra("places.name", "Horton Plaza").putExtra("places.lat_lng", new LatLng(32.7134, -117.1611)));
        shop.await("customers/addressbook/googleAddress", "latlng", "32.7134,-117.1611", 5000);
        AppRun.waitForText(map, "\u0000", 1000);
        map.findViewById(R.id.btn_confirm_location).performClick();
        assertTrue(map.isFinishing());

        shadowOf(edit).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String text = AppRun.waitForText(edit, "San Diego", 3000);
        assertTrue(text, text.contains("San Diego") && text.contains("92101") && !text.contains("Los Angeles"));
    }
}
