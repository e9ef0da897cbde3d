/*
 * Opens a product page the way a shopper reaches it, from a category list by tapping a price, and
 * checks what the page shows and the actions it leads to: the option sheet, wishlist, share,
 * description, reviews and open groups. Actions that change the shop are verified by polling the
 * test shop's user record until the change appears, idling the looper between polls so requests
 * and replies can run. Dialogs are reached through ShadowDialog.getLatestDialog, so each check
 * reads whichever dialog opened last.
 */
package com.zenvitor.app.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zenvitor.app.R;
import com.zenvitor.app.module.category.CategoryProductListActivity;
import com.zenvitor.app.module.category.model.CategoryModel;
import com.zenvitor.app.module.detail.DescriptionActivity;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.detail.ProductReviewsActivity;
import com.zenvitor.app.module.detail.dialog.ProductOptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** The product page opened from a product list, and what it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductDetailTest {

    /** Opens the Dresses list and taps the floral dress, as a shopper does. */
    static ProductDetailActivity openFloralDress(Application app) throws Exception {
        return openFromList(app, 11, "Dresses", "$19.99");
    }

    /**
     * Taps the first shown view whose text is exactly the price, so the price must pick out one
     * product in that category, then builds the detail screen the tap started.
     */
    static ProductDetailActivity openFromList(Application app, int categoryId, String name, String price) throws Exception {
        CategoryModel category = new CategoryModel();
        category.setCategoryId(categoryId);
        category.setCategoryName(name);
        Intent intent = CategoryProductListActivity.createIntent(app, 1, category);
        CategoryProductListActivity list = Robolectric.buildActivity(CategoryProductListActivity.class, intent).setup().get();
        BrowseRun.tapText(list, price);
        return BrowseRun.follow(app, ProductDetailActivity.class);
    }

    /** The product page shows the shop's name, price and reviews for the tapped product. */
    @Test
    public void detailShowsTheTappedProduct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ProductDetailActivity detail = openFloralDress(app);
        // Waits on a review's text before reading the whole screen.
        String shown = BrowseRun.await(detail, "Fits well, nice colours.");
        // Name, the running flash-deal price, a review and the store row, all from the shop.
        assertTrue(shown, shown.contains("Floral Summer Dress") && shown.contains("$17.50") && shown.contains("Rosa Fashion"));
    }

    /** Choose colour, size and quantity in the option sheet and add to the signed-in cart. */
    @Test
    public void chooseSkuAndQuantityThenAddToCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BrowseRun.signIn(app);
        ProductDetailActivity detail = openFloralDress(app);
        BrowseRun.await(detail, "Fits well, nice colours.");
        // Opens the option sheet as a dialog; the idle lets it show before getLatestDialog reads
        // it.
        detail.findViewById(R.id.ll_individual_shopping).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Colour, then size, each clicked through its nearest clickable ancestor inside the sheet.
        BrowseRun.clickText(sheet, "Blue");
        BrowseRun.clickText(sheet, "M");
        // One press of tv_add; the cart line is expected to arrive with quantity 2.
        sheet.findViewById(R.id.tv_add).performClick();
        // tv_shopping sends the chosen options to the cart, checked on the shop below.
        sheet.findViewById(R.id.tv_shopping).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        JsonObject line = null;
        // Up to 50 polls; the inner loop keeps the last cart entry whose pid is "101", and the
        // outer loop stops once one is found.
        for (int i = 0; i < 50 && line == null; i++) {
            for (JsonElement e : shop.shopApi.user("ann@example.com").getAsJsonArray("cart")) {
                if ("101".equals(e.getAsJsonObject().get("pid").getAsString())) line = e.getAsJsonObject();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("no cart line for the dress", line != null);
        // The chosen colour and size are expected in the line's attr field as exactly this string.
        assertEquals("12.22", line.get("attr").getAsString());
        assertEquals(2, line.get("qty").getAsInt());
    }

    /** The heart puts the product on the signed-in wishlist; share opens the share sheet. */
    @Test
    public void wishAndShareFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BrowseRun.signIn(app);
        ProductDetailActivity detail = openFloralDress(app);
        BrowseRun.await(detail, "Fits well, nice colours.");
        // The heart sends the wishlist add; the loop below polls the user record for it.
        detail.findViewById(R.id.btn_add_wish).performClick();
        boolean wished = false;
        for (int i = 0; i < 50 && !wished; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // The array is checked as JSON text, so only an entry stored as the string "101"
            // matches.
            wished = shop.shopApi.user("ann@example.com").getAsJsonArray("wishlist").toString().contains("\"101\"");
        }
        assertTrue("dress not on the wishlist", wished);
        // Share shows as a dialog, so the latest dialog must exist and be showing.
        detail.findViewById(R.id.fl_share).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue("no share sheet", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The description page shows the product's description from the shop. */
    @Test
    public void descriptionPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.shop(app);
        ProductDetailActivity detail = openFloralDress(app);
        BrowseRun.await(detail, "Fits well, nice colours.");
        detail.findViewById(R.id.cv_desc_info).performClick();
        DescriptionActivity page = BrowseRun.follow(app, DescriptionActivity.class);
        WebView web = page.findViewById(R.id.webView);
        // Polls up to 100 rounds for the WebView's first loadDataWithBaseURL call, as recorded by
        // its shadow.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The page's HTML is passed as data, so the description text must appear within it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Light cotton dress with a floral print."));
    }

    /** All reviews of the product, and a like counted by the shop. */
    @Test
    public void allReviewsAndLikeOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BrowseRun.signIn(app);
        ProductDetailActivity detail = openFloralDress(app);
        BrowseRun.await(detail, "Fits well, nice colours.");
        detail.findViewById(R.id.tv_review_see_all).performClick();
        ProductReviewsActivity reviews = BrowseRun.follow(app, ProductReviewsActivity.class);
        String shown = BrowseRun.await(reviews, "A bit long for me.");
        // Screen text puts a review's body, date and like count on consecutive lines, so the whole
        // block ties the count to that review.
        assertTrue(shown, shown.contains("Fits well, nice colours.") && shown.contains("A bit long for me.\n2026-11-15\n0"));
        // Taps the first visible view reading exactly "0", which is the like count beside that
        // review.
        BrowseRun.tap(BrowseRun.find(reviews.getWindow().getDecorView(), "0")); // the like count of Ann's own review
        // Waits for the same block with its count raised to 1.
        shown = BrowseRun.await(reviews, "A bit long for me.\n2026-11-15\n1");
    }

    /** The open groups on the product page; joining one opens the option sheet for that group. */
    @Test
    public void joinAGroupFromDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowseRun.signIn(app);
        ProductDetailActivity detail = openFromList(app, 12, "Shoes", "$27.00"); // the sneakers: a group buy, no flash deal
        BrowseRun.await(detail, "Canvas Sneakers");
        // An extra idle so the open groups load before the see-all link is used.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        detail.findViewById(R.id.tv_group_see_all).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Dialog groups = ShadowDialog.getLatestDialog();
        // The groups dialog holds its rows in rv_grouping; exactly one row is expected.
        RecyclerView rows = groups.findViewById(R.id.rv_grouping);
        assertEquals(1, rows.getAdapter().getItemCount()); // Bo's group for the sneakers
        // Touches row 0 in the list's own coordinates, as tapRow does for rows inside dialogs.
        BrowseRun.tapRow(rows, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Joining replaces the groups dialog with a ProductOptionDialog: the new latest dialog
        // must be of that type and showing, and the groups dialog closed.
        assertTrue("no option sheet for the group", sheet instanceof ProductOptionDialog && sheet.isShowing() && !groups.isShowing());
    }
}
