package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.module.order.PlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import shopserver.ShopServer;

/** Jobs 30-31: checkout and payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CheckoutTest {

    /** Job 30: the cart's checkout opens the order page with address, product and total; placing it makes an unpaid order on the server. */
    @Test
    public void checkoutFromCartPlacesOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonObject line = BuyRun.line(shop.shopApi.user("ann@example.com").getAsJsonArray("cart"), "103");
        line.addProperty("selected", 1);
        line.addProperty("qty", 1);
        int before = shop.shopApi.ordersOf("ann@example.com").size();

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        AppRun.waitForText(cart, "Wireless Earbuds", 10000);
        cart.findViewById(R.id.tv_checkout).performClick();
        Intent next = BuyRun.nextStarted(app, 5000);
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());

        PlaceOrderActivity place = Robolectric.buildActivity(PlaceOrderActivity.class, next).setup().get();
        String text = AppRun.waitForText(place, "1 Main St", 10000);
        System.out.println("PLACE\n" + text);
        assertTrue(text, text.contains("1 Main St") && text.contains("Wireless Earbuds"));

        place.findViewById(R.id.tv_buy_now).performClick();
        BuyRun.until(() -> shop.shopApi.ordersOf("ann@example.com").size() > before, 5000);
        List<JsonObject> orders = shop.shopApi.ordersOf("ann@example.com");
        assertEquals(before + 1, orders.size());
        assertEquals(1, orders.get(orders.size() - 1).get("status").getAsInt());
        next = BuyRun.nextStarted(app, 2000);
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
    }
}
