/*
 * Drives the cart screens against the server's JSON for the seeded user. Each test reads the live
 * cart array, acts through the UI, polls with BuyRun.until until the server data changes, then
 * asserts. A finally block writes the changed fields back so later tests start from the seeded
 * values.
 */
package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.cart.CartActivity;
import com.zenvitor.app.module.cart.CartFragment;
import com.zenvitor.app.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CartTest {

    /** The cart tab's screen lists the seeded line; its plus button raises the quantity and select-all unticks it, on the server. */
    @Test
    public void cartListsLinesChangesQuantityAndSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        String text = AppRun.waitForText(cart, "Wireless Earbuds", 10000);
        assertTrue(text, text.contains("Wireless Earbuds"));
        JsonArray lines = shop.shopApi.user("ann@example.com").getAsJsonArray("cart");
        // The baseline quantity is read before any tap; the assertions expect it to rise by
        // exactly one.
        int qty = BuyRun.line(lines, "103").get("qty").getAsInt();

        try {
            RecyclerView list = cart.findViewById(R.id.rv_cart);
            // The plus button is looked up inside the row showing the product, so the tap changes
            // that line only.
            BuyRun.rowWithText(list, "Wireless Earbuds").findViewById(R.id.tv_add).performClick();
            // lines is the server's own array, so this polls for the server-side change, not for
            // the screen.
            BuyRun.until(() -> BuyRun.line(lines, "103").get("qty").getAsInt() == qty + 1, 5000);
            assertEquals(qty + 1, BuyRun.line(lines, "103").get("qty").getAsInt());

            // Starting from the seeded ticked state, one select-all click is expected to leave the
            // line at selected 0.
            cart.findViewById(R.id.ll_all_select).performClick();
            BuyRun.until(() -> BuyRun.line(lines, "103").get("selected").getAsInt() == 0, 5000);
            assertEquals(0, BuyRun.line(lines, "103").get("selected").getAsInt());
        } finally {
            // This runs even when an assert fails, putting back the quantity read earlier and
            // selected 1.
            BuyRun.line(lines, "103").addProperty("qty", qty);
            BuyRun.line(lines, "103").addProperty("selected", 1);
        }
    }

    /** The Cart tab's edit mode; with both lines ticked, Move to wishlist puts both products in the wishlist on the server. */
    @Test
    public void editModeMovesTwoLinesToWishlist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonObject ann = shop.shopApi.user("ann@example.com");
        JsonArray lines = ann.getAsJsonArray("cart");
        JsonArray wished = ann.getAsJsonArray("wishlist");
        // The copy is taken up front because the server edits the live wishlist array. The finally
        // block swaps this copy back into the user object.
        JsonArray wishedBefore = wished.deepCopy();
        // A second line, product 105 with empty attributes, quantity 1 and ticked, gives edit mode
        // two selected lines to move.
        JsonObject second = new JsonObject();
        second.addProperty("pid", "105");
        second.addProperty("attr", "");
        second.addProperty("qty", 1);
        second.addProperty("selected", 1);
        lines.add(second);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.menu_cart).performClick();
            String text = AppRun.waitForText(main, "Linen Maxi Dress", 10000);
            assertTrue(text, text.contains("Wireless Earbuds") && text.contains("Linen Maxi Dress"));
            android.view.View cart = null;
            // The buttons sit in the cart fragment's layout, so its view is taken from the
            // CartFragment the main activity holds.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartFragment) cart = f.getView();
            }
            ((Toolbar) cart.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.menu_operate, 0);
            // performClick works on hidden views too, so this check is what proves the menu action
            // switched edit mode on.
            assertTrue(cart.findViewById(R.id.btn_add_wishlist).isShown());
            cart.findViewById(R.id.btn_add_wishlist).performClick();
            // Waits for 105, the added line, then checks both products are wished.
            BuyRun.until(() -> wished.contains(new JsonPrimitive("105")), 5000);
            assertTrue(wished.toString(), wished.contains(new JsonPrimitive("103")) && wished.contains(new JsonPrimitive("105")));
        } finally {
            lines.remove(second);
            ann.add("wishlist", wishedBefore);
        }
    }
}
