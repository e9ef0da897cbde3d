package com.zenvitor.app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.review.EditReviewsActivity;
import com.zenvitor.app.module.review.MyReviewsActivity;
import com.zenvitor.app.module.review.ReviewsSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/** Write reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class ReviewTest {

    /** A delivered order's review page (extras as the order detail passes them) sends the written review with its uploaded photo; the order becomes reviewed on the server and the success page leads on to my reviews. */
    @Test
    public void writeReviewForDeliveredOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShopServer shop = BuyRun.signedInAsAnn(app);
        shop.shopApi.order("7001").addProperty("status", 5);
        try {
            Intent intent = new Intent(app, EditReviewsActivity.class).putExtra("orders_id", "7001").putExtra("products_id", "102");
            EditReviewsActivity edit = Robolectric.buildActivity(EditReviewsActivity.class, intent).setup().get();
            RecyclerView list = edit.findViewById(R.id.rv_review_content);
            BuyRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
            EditText content = BuyRun.rowWithText(list, "").findViewById(R.id.edt_review_content);
            content.setText("Comfortable and light");
            // Add a photo from the album, as the user would: the add tile, "album", then the picked picture.
            BuyRun.rowWithText(list, "").findViewById(R.id.fl_add_image).performClick();
            ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
            Intent pick = shadowOf(edit).getNextStartedActivity();
            File photo = new File(app.getCacheDir(), "review-photo.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            BuyRun.until(() -> !shop.received("common/upload/multiImages").isEmpty(), 5000);
            AppRun.waitForText(edit, "\u0000", 1000);
            edit.findViewById(R.id.btn_send).performClick();
            Intent next = BuyRun.nextStarted(app, 5000);
            assertEquals(ReviewsSuccessActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(7, shop.shopApi.order("7001").get("status").getAsInt());
            String sent = shop.received("products/review/publish").get(0).params.get("review_data");
            assertTrue(sent, sent.contains("Comfortable and light") && sent.contains("img/upload-"));
            ReviewsSuccessActivity success = Robolectric.buildActivity(ReviewsSuccessActivity.class, next).setup().get();
            BuyRun.until(() -> success.findViewById(R.id.btn_review) != null, 5000);
            success.findViewById(R.id.btn_review).performClick();
            assertEquals(MyReviewsActivity.class.getName(), AppRun.nextStarted(app, 100).getComponent().getClassName());
        } finally {
            shop.shopApi.order("7001").addProperty("status", 4);
        }
    }
}
