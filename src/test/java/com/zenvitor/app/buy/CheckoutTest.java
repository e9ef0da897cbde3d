/*
 * Drives the checkout screens under Robolectric against a local shop server, with Ann signed in
 * and her account edited before each test and put back after it. Each test reaches
 * PlaceOrderActivity from the main screen's Cart tab. The activities the app asks for are caught
 * from the started intents and built by hand through open, which records each controller for
 * teardown. The tests then check the screen text, the analytics hits and the orders the server
 * holds.
 */
package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.order.CouponActivity;
import com.zenvitor.app.module.order.PlaceOrderActivity;
import com.zenvitor.app.module.order.dialog.CodPhoneVerifyDialog;
import com.zenvitor.app.module.pay.PayCompleteActivity;
import com.zenvitor.app.module.pay.PayWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Checkout from the cart tab, with a coupon, for a customer with no default address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CheckoutTest {

    /**
     * Every controller built by open, so the teardown can close them in the order they were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private ShopServer shop;
    /**
     * Ann's server-side account record; the setup edits it and the teardown writes the same keys
     * back, so later tests start from her usual account.
     */
    private JsonObject ann;

    /** Ann with no default address, the seeded cart line and a 10%-off coupon claimed. */
    @Before
    public void annWithoutDefaultAddress() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shop = BuyRun.signedInAsAnn(app);
        ann = shop.shopApi.user("ann@example.com");
        // With no default_address_id, the checkout still has to come up with an address, and
        // startCheckout waits for "1 Main St".
        ann.remove("default_address_id");
        // SAVE10 is the coupon the first test picks; the teardown narrows the list back to
        // WELCOME5.
        ann.add("coupons", JsonParser.parseString("[\"WELCOME5\",\"SAVE10\"]"));
        ann.add("cart", JsonParser.parseString("[{\"pid\":\"103\",\"attr\":\"\",\"qty\":1,\"selected\":1}]"));
    }

    @After
    public void closeAndRestore() {
        // Pause, stop and destroy follow the lifecycle order in reverse, so no screen is left
        // running into the next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // "31" is also the address_id the first test expects on the placed order.
        ann.addProperty("default_address_id", "31");
        ann.add("coupons", JsonParser.parseString("[\"WELCOME5\"]"));
        ann.add("cart", JsonParser.parseString("[{\"pid\":\"103\",\"attr\":\"\",\"qty\":1,\"selected\":1}]"));
    }

    /** Express shipping, the 10%-off coupon chosen in CouponActivity, PayPal, submit: the order is on the server and the pay page opens its url. */
    @Test
    public void checkoutWithoutDefaultAddressPlacesOrder() throws Exception {
        PlaceOrderActivity place = openCheckout();
        RecyclerView rows = place.findViewById(R.id.rv_payment);
        // The shipment card in the "Standard shipping" row opens a dialog, and
        // ShadowDialog.getLatestDialog returns that newest dialog.
        BuyRun.rowWithText(rows, "Standard shipping").findViewById(R.id.cv_shipment).performClick();
        RecyclerView ships = ShadowDialog.getLatestDialog().findViewById(R.id.rv_shipment);
        // The dialog's list may not be shown at once, so this polls for up to 2000 ms before
        // tapping a row.
        BuyRun.until(ships::isShown, 2000);
        BuyRun.tap(ships, BuyRun.rowWithText(ships, "Express shipping"));
        String text = AppRun.waitForText(place, "Express shipping", 10000);
        assertTrue(text, text.contains("Express shipping"));

        // tv_coupon sits inside one of the rv_payment rows; findContainingItemView gives that
        // whole row to click.
        rows.findContainingItemView(place.findViewById(R.id.tv_coupon)).performClick();
        Intent toCoupons = BuyRun.nextStarted(app, 2000);
        assertEquals(CouponActivity.class.getName(), toCoupons.getComponent().getClassName());
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds CouponActivity from it.
        CouponActivity coupons = open(CouponActivity.class, toCoupons);
        BuyRun.rowWithText(coupons.findViewById(R.id.rv_coupon), "10% off").performClick();
        // Tapping a coupon should set a result and finish the screen, and that result is what gets
        // handed back below.
        assertTrue(coupons.isFinishing());
        // The result is passed back into PlaceOrderActivity by hand, with the same request intent,
        // because Robolectric does not return it between the two activities.
        shadowOf(place).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        text = AppRun.waitForText(place, "-$1.20", 10000);
        assertTrue(text, text.contains("-$1.20") && text.contains("$25.79"));

        choosePayment(place, "PayPal");
        // Counts every analytics hit with action PayOptionChange and Payment paypal; a second hit
        // for the one tap would make this 2.
        long tracked = Tracker.SENT.stream().filter(hit -> "PayOptionChange".equals(hit.get("&ea")) && "paypal".equals(hit.get("Payment"))).count();
        assertEquals("one tap on PayPal, one PayOptionChange event", 1, tracked);
        place.findViewById(R.id.tv_buy_now).performClick();
        Intent toPay = BuyRun.nextStarted(app, 10000);
        assertEquals(PayWebViewActivity.class.getName(), toPay.getComponent().getClassName());
        List<JsonObject> orders = shop.shopApi.ordersOf("ann@example.com");
        // The last order in the list is taken as the one just placed.
        JsonObject order = orders.get(orders.size() - 1);
        // The five fields are joined into one list string, so a single assertion checks shipping,
        // coupon, payment, address and a status of "1" together.
        assertEquals("[express, SAVE10, paypal, 31, 1]", List.of(order.get("ship_code").getAsString(), order.get("coupon_code").getAsString(),
                order.get("payment_method").getAsString(), order.get("address_id").getAsString(), order.get("status").getAsString()).toString());
        PayWebViewActivity pay = open(PayWebViewActivity.class, toPay);
        String url = shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl();
        // startsWith allows more query parameters after the order id.
        assertTrue(url, url.startsWith(shop.getUrl() + "/pay?order_id=" + order.get("orders_id").getAsString()));
    }

    /** Cash on delivery with an unverified phone opens the phone check; the code the server sent by SMS verifies it and the order is placed. */
    @Test
    public void cashOnDeliveryVerifiesPhoneThenPlacesOrder() throws Exception {
        PlaceOrderActivity place = openCheckout();
        choosePayment(place, "Cash on delivery");
        // The order count is taken before submitting, so the check below can require exactly one
        // new order.
        int before = shop.shopApi.ordersOf("ann@example.com").size();
        place.findViewById(R.id.tv_buy_now).performClick();
        // The verification dialog appears only after the server answers, so this polls for up to
        // 10 s.
        BuyRun.until(() -> ShadowDialog.getLatestDialog() instanceof CodPhoneVerifyDialog, 10000);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof CodPhoneVerifyDialog && verify.isShowing());
        // The phone field comes prefilled with Ann's number, and that number is the key used to
        // read the code below.
        assertEquals("5550100", ((EditText) verify.findViewById(R.id.edt_phone_number)).getText().toString());

        verify.findViewById(R.id.btn_send_code).performClick();
        // The server stores the SMS code once the send request arrives, so this polls until the
        // code is there.
        BuyRun.until(() -> shop.shopApi.phoneCode("5550100") != null, 10000);
        String sms = shop.shopApi.phoneCode("5550100");
        assertNotNull(sms);
        ((EditText) verify.findViewById(R.id.edt_verify_code)).setText(sms);
        verify.findViewById(R.id.btn_verify_code).performClick();
        Intent next = BuyRun.nextStarted(app, 10000);
        assertEquals(PayCompleteActivity.class.getName(), next.getComponent().getClassName());
        List<JsonObject> orders = shop.shopApi.ordersOf("ann@example.com");
        assertEquals(before + 1, orders.size());
        assertEquals("cod_payment", orders.get(orders.size() - 1).get("payment_method").getAsString());
        // PayCompleteActivity is sent the new order's id in the "order_no" extra.
        assertEquals(orders.get(orders.size() - 1).get("orders_id").getAsString(), next.getStringExtra("order_no"));
    }

    /** Two products show folded into thumbnails; the fold opens their list, and a second tap folds it again. */
    @Test
    public void productListFoldsAgain() throws Exception {
        // This replaces the setup's single-line cart with two lines; the teardown restores the
        // single line.
        ann.add("cart", JsonParser.parseString("[{\"pid\":\"103\",\"attr\":\"\",\"qty\":1,\"selected\":1},{\"pid\":\"105\",\"attr\":\"\",\"qty\":1,\"selected\":1}]"));
        // startCheckout, not openCheckout, because openCheckout also checks that "Wireless
        // Earbuds" is on screen, and here the products start folded.
        PlaceOrderActivity place = startCheckout();
        String text = AppRun.screenText(place.getWindow().getDecorView());
        assertFalse(text, text.contains("Linen Maxi Dress"));
        place.findViewById(R.id.tv_open_fold).performClick();
        text = AppRun.waitForText(place, "Linen Maxi Dress", 3000);
        assertTrue(text, text.contains("Wireless Earbuds") && text.contains("Linen Maxi Dress"));
        // The same control both unfolds and folds the list, so a second click hides it again.
        place.findViewById(R.id.tv_open_fold).performClick();
        // Folding may animate, so this waits until the text is gone before the final check.
        BuyRun.until(() -> !AppRun.screenText(place.getWindow().getDecorView()).contains("Linen Maxi Dress"), 3000);
        text = AppRun.screenText(place.getWindow().getDecorView());
        assertFalse(text, text.contains("Linen Maxi Dress"));
    }

    /** Main screen, Cart tab, Check out: the checkout the app starts, showing Ann's address. */
    private PlaceOrderActivity openCheckout() throws Exception {
        PlaceOrderActivity place = startCheckout();
        String text = AppRun.screenText(place.getWindow().getDecorView());
        assertTrue(text, text.contains("Wireless Earbuds"));
        return place;
    }

    private PlaceOrderActivity startCheckout() throws Exception {
        // A null intent starts MainActivity the way a launch does.
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.menu_cart).performClick();
        // Checkout is tapped only after the cart has loaded its line.
        AppRun.waitForText(main, "Wireless Earbuds", 10000);
        main.findViewById(R.id.tv_checkout).performClick();
        Intent next = BuyRun.nextStarted(app, 10000);
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        PlaceOrderActivity place = open(PlaceOrderActivity.class, next);
        // The address is loaded after the screen opens, so this waits for it rather than reading
        // the screen at once.
        String text = AppRun.waitForText(place, "1 Main St", 10000);
        assertTrue(text, text.contains("1 Main St"));
        return place;
    }

    /** Taps the payment method's row and waits until the reloaded checkout shows it ticked. */
    private void choosePayment(PlaceOrderActivity place, String name) throws InterruptedException {
        RecyclerView rows = place.findViewById(R.id.rv_payment);
        // Each payment row holds its own nested rv_payment list, and the method to tap is a row
        // inside that nested list.
        RecyclerView pays = BuyRun.rowWithText(rows, name).findViewById(R.id.rv_payment);
        BuyRun.tap(pays, BuyRun.rowWithText(pays, name));
        // After the tap the checkout reloads, so this polls ticked until the new rows show the box
        // checked.
        BuyRun.until(() -> ticked(rows, name), 10000);
        assertTrue(name + " not ticked", ticked(rows, name));
    }

    private static boolean ticked(RecyclerView rows, String name) {
        // The rows are looked up again on each call, since the reload may rebind them; views held
        // from before could show stale state.
        RecyclerView pays = BuyRun.rowWithText(rows, name).findViewById(R.id.rv_payment);
        return ((CompoundButton) BuyRun.rowWithText(pays, name).findViewById(R.id.cb_selected)).isChecked();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so the returned activity is
        // already showing.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }
}
