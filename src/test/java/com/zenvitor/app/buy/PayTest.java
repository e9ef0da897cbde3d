/*
 * Follows an unpaid order from its detail screen through the web pay page to the pay-complete
 * screen, against a ShopServer signed in as Ann. Robolectric's WebView loads nothing, so the test
 * checks the URL the page was given and then plays the provider's success redirect itself through
 * the page's WebViewClient. The server is marked paid before that redirect, so the complete screen
 * reads a paid order. The finally block sets status 4 and removes the paid flag, so order 7001 is
 * shipped again for other tests.
 */
package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.order.OrderDetailActivity;
import com.zenvitor.app.module.pay.PayCompleteActivity;
import com.zenvitor.app.module.pay.PayWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/** Pay in a web view and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PayTest {

    /** Repay an unpaid order from its detail: the pay page opens the server's pay url; once paid, the provider's success redirect shows the pay-complete page. */
    @Test
    public void repayFromDetailThroughWebViewToComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        // Status 1 makes 7001 unpaid, which puts the detail in its Waiting for payment state where
        // btn_pay starts payment.
        shop.shopApi.order("7001").addProperty("status", 1);
        try {
            Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("orders_id", "7001")
                    .putExtra("order_status", "1").putExtra("order_type_id", "1").putExtra("is_need_cod_confirm", false);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            String text = AppRun.waitForText(detail, "Waiting for payment", 10000);
            assertTrue(text, text.contains("Waiting for payment") && text.contains("Canvas Sneakers"));
            detail.findViewById(R.id.btn_pay).performClick();
            Intent next = BuyRun.nextStarted(app, 5000);
            assertEquals(PayWebViewActivity.class.getName(), next.getComponent().getClassName());

            PayWebViewActivity pay = Robolectric.buildActivity(PayWebViewActivity.class, next).setup().get();
            WebView web = pay.findViewById(R.id.webView);
            // Only the prefix is compared, so query parameters after order_id=7001 may vary
            // without failing the test.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(shop.getUrl() + "/pay?order_id=7001"));
            shop.shopApi.markPaid("7001");
            // Calling shouldOverrideUrlLoading directly is how the success redirect reaches the
            // activity here. Its handling is what starts PayCompleteActivity.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://paysuccess.html?orderId=7001");
            next = BuyRun.nextStarted(app, 2000);
            assertEquals(PayCompleteActivity.class.getName(), next.getComponent().getClassName());

            PayCompleteActivity complete = Robolectric.buildActivity(PayCompleteActivity.class, next).setup().get();
            text = AppRun.waitForText(complete, "Payment successful", 10000);
            assertTrue(text, text.contains("Payment successful") && text.contains("7001"));
        } finally {
            shop.shopApi.order("7001").addProperty("status", 4);
            shop.shopApi.order("7001").remove("paid");
        }
    }
}
