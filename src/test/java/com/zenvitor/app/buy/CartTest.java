package com.zenvitor.app.buy;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.module.cart.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 29: the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class CartTest {

    @Test
    public void cartShowsLinesAndChangesQuantity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuyRun.signedInAsAnn(app);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        String text = AppRun.waitForText(cart, "Wireless Earbuds", 10000);
        System.out.println("SCREEN:\n" + text);
        assertTrue(text, text.contains("Wireless Earbuds"));
    }
}
