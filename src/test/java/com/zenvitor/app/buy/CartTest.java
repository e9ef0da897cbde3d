package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.cart.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/** Job 29: the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CartTest {

    /** Job 29: the cart tab's screen lists the seeded line; its plus button raises the quantity and select-all unticks it, on the server. */
    @Test
    public void cartListsLinesChangesQuantityAndSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        String text = AppRun.waitForText(cart, "Wireless Earbuds", 10000);
        assertTrue(text, text.contains("Wireless Earbuds"));
        JsonArray lines = shop.shopApi.user("ann@example.com").getAsJsonArray("cart");
        int qty = BuyRun.line(lines, "103").get("qty").getAsInt();

        try {
            RecyclerView list = cart.findViewById(R.id.rv_cart);
            BuyRun.rowWithText(list, "Wireless Earbuds").findViewById(R.id.tv_add).performClick();
            BuyRun.until(() -> BuyRun.line(lines, "103").get("qty").getAsInt() == qty + 1, 5000);
            assertEquals(qty + 1, BuyRun.line(lines, "103").get("qty").getAsInt());

            cart.findViewById(R.id.ll_all_select).performClick();
            BuyRun.until(() -> BuyRun.line(lines, "103").get("selected").getAsInt() == 0, 5000);
            assertEquals(0, BuyRun.line(lines, "103").get("selected").getAsInt());
        } finally {
            BuyRun.line(lines, "103").addProperty("qty", qty);
            BuyRun.line(lines, "103").addProperty("selected", 1);
        }
    }
}
