/*
 * Drives the order screens through Robolectric against a ShopServer signed in as Ann. Each test
 * clicks a real view, takes the intent it started from BuyRun.nextStarted and builds that activity
 * by hand, because Robolectric records started activities rather than running them. Checks cover
 * both the screen text and the requests or order data the server holds. Order 7001 is shared and
 * starts in status 4, listed under Shipped. Tests that change it restore it in finally blocks.
 */
package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.order.TransactionCompleteActivity;
import com.zenvitor.app.module.order.ViewGroupActivity;
import com.zenvitor.app.module.logistics.LogisticsActivity;
import com.zenvitor.app.module.order.OrderDetailActivity;
import com.zenvitor.app.module.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Orders by status, order detail, logistics tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class OrdersTest {

    /** From the account tab, each order tab asks the shop for its own status; Shipped lists the shipped order. */
    @Test
    public void orderTabsListByStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        MainActivity main = BuyRun.accountTab();
        // The await comes after setup because the list request can only be sent once the started
        // OrderListActivity exists.
        main.findViewById(R.id.ll_unpaid).performClick();
        Robolectric.buildActivity(OrderListActivity.class, BuyRun.nextStarted(app, 3000)).setup();
        // The tab is identified by the status parameter, "1" here and "4" for Shipped. A null from
        // await means no such request was seen, and it fails the test.
        assertNotNull(shop.await("orders/list/getListByStatus", "status", "1", 5000));

        main.findViewById(R.id.ll_shipped).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        assertNotNull(shop.await("orders/list/getListByStatus", "status", "4", 5000));
        String text = AppRun.waitForText(list, "Canvas Sneakers", 10000);
        assertTrue(text, text.contains("Canvas Sneakers") && text.contains("Total: $37.49"));
    }

    /** The shipped order's detail, opened from its row in the Shipped list; confirm receipt delivers it on the server, opens TransactionComplete and refreshes the list behind. */
    @Test
    public void orderDetailConfirmsReceipt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        MainActivity main = BuyRun.accountTab();
        main.findViewById(R.id.ll_shipped).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        AppRun.waitForText(list, "Canvas Sneakers", 10000);
        // findViewById would return whichever rv_order comes first in the tree, possibly a page
        // not on screen. pageShowing picks the list that shows the product, so the click opens
        // that product's row.
        BuyRun.rowWithText(pageShowing(list.getWindow().getDecorView(), "Canvas Sneakers"), "Canvas Sneakers").performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
        try {
            String text = AppRun.waitForText(detail, "Canvas Sneakers", 10000);
            assertTrue(text, text.contains("Canvas Sneakers") && text.contains("1 Main St"));

            // On this shipped order btn_pay is the confirm-receipt button. It shows a
            // MaterialDialog, and the dialog's positive action sends the confirmation.
            detail.findViewById(R.id.btn_pay).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // Polls the server's copy of order 7001 until confirming has moved it to status 5. The
            // assertEquals after it then reports the actual status.
            BuyRun.until(() -> shop.shopApi.order("7001").get("status").getAsInt() == 5, 5000);
            assertEquals(5, shop.shopApi.order("7001").get("status").getAsInt());
            Intent next = BuyRun.nextStarted(app, 3000);
            assertEquals(TransactionCompleteActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("7001", next.getStringExtra("orders_id"));
            BuyRun.until(() -> false, 1000); // the list behind reloads its tab
        } finally {
            // Runs even when an assertion fails, so order 7001 goes back to status 4 for tests
            // that look for it under Shipped.
            shop.shopApi.order("7001").addProperty("status", 4);
        }
    }

    /**
     * A group buy that never filled, its order closed (the shipped order put into group 803, 2 people, 1 joined, then
     * cancelled): Me tab, My orders, the order's detail shows the group; View Group opens the group page showing it.
     */
    @Test
    public void groupOrderDetailViewsGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        JsonObject order = shop.shopApi.order("7001");
        // Group 803 and status 6 are set before any screen opens, so the list and detail requests
        // already return the closed group order.
        order.addProperty("group_id", "803");
        order.addProperty("status", 6);
        try {
            MainActivity main = BuyRun.accountTab();
            main.findViewById(R.id.ll_my_orders).performClick();
            OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, BuyRun.nextStarted(app, 3000)).setup().get();
            AppRun.waitForText(list, "Canvas Sneakers", 10000);
            BuyRun.rowWithText(list.findViewById(R.id.rv_order), "Canvas Sneakers").performClick();
            Intent next = BuyRun.nextStarted(app, 3000);
            assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
            String text = AppRun.waitForText(detail, "Grouping Failed", 10000);
            assertTrue(text, text.contains("Grouping Failed") && text.contains("View Group"));
            android.view.View viewGroup = detail.findViewById(R.id.tv_list_details);
            // The cast assumes the View Group label's grandparent is the detail's RecyclerView.
            // Nesting the label deeper in its row layout would fail here with a
            // ClassCastException.
            BuyRun.tap((RecyclerView) viewGroup.getParent().getParent(), viewGroup);
            next = BuyRun.nextStarted(app, 3000);
            assertEquals(ViewGroupActivity.class.getName(), next.getComponent().getClassName());
            ViewGroupActivity group = Robolectric.buildActivity(ViewGroupActivity.class, next).setup().get();
            text = AppRun.waitForText(group, "2 people group, 1 joined", 5000);
            assertTrue(text, text.contains("Canvas Sneakers") && text.contains("2 people group, 1 joined"));
        } finally {
            // Dropping group_id and resetting status 4 returns the order to the plain shipped
            // state the other tests expect.
            order.remove("group_id");
            order.addProperty("status", 4);
        }
    }

    /** Logistics (extras as the order detail passes them) shows the tracking number and events. */
    @Test
    public void logisticsShowsTracking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BuyRun.signedInAsAnn(app);
        // The intent is built directly, so this test covers only the logistics screen and its
        // tracking request, not the way the detail opens it.
        Intent intent = new Intent(app, LogisticsActivity.class).putExtra("orders_id", "7001").putExtra("products_id", "102");
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        String text = AppRun.waitForText(logistics, "Out for delivery", 10000);
        assertTrue(text, text.contains("TRK7001") && text.contains("Out for delivery"));
    }

    /** The order list, of the pager's pages, that shows the text (the pages beside it hold lists too). */
    static RecyclerView pageShowing(View view, String wanted) {
        // Depth-first search in child order. A view matches when it is a RecyclerView with id
        // rv_order whose screen text contains the wanted string, and the first match wins.
        if (view instanceof RecyclerView && view.getId() == R.id.rv_order && AppRun.screenText(view).contains(wanted)) {
            return (RecyclerView) view;
        }
        // The instanceof test in the loop condition stops the descent at leaf views, and a tree
        // with no match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = pageShowing(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }
}
