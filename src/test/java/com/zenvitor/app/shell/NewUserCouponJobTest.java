/*
 * Drives a signed-out home screen until the new-user coupon dialog shows, closes it, and checks
 * the floating coupon that remains. closedPopup is the setup shared by both tests. The second test
 * uses a shorter screen: it scrolls the home list to find a priced card in the lower left and taps
 * the card's centre through the window's decor view. Normal hit testing then decides which view
 * gets the touch, as it would for a real finger.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.newuser.dialog.NewUserCouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A new visitor gets the new-user coupon popup on the home screen; closing it leaves the floating coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class NewUserCouponJobTest {

    /** The home screen of a new visitor, with the coupon popup closed. */
    private static MainActivity closedPopup() throws Exception {
        Shell.start(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        // Only the latest dialog is looked at, so the loop waits until the coupon dialog is the
        // newest one shown, polling for up to ten seconds.
        while (!(dialog instanceof NewUserCouponDialog) && System.currentTimeMillis() < end) {
            AppRun.nextStarted(RuntimeEnvironment.getApplication(), 100);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(dialog), dialog instanceof NewUserCouponDialog && dialog.isShowing());
        assertTrue(AppRun.screenText(dialog.getWindow().getDecorView()).contains("$3 off your first order"));
        // After the close tap, 200 ms more of app time lets the popup go and the floating coupon
        // appear before the caller looks for it.
        dialog.findViewById(R.id.iv_welfare_close).performClick();
        AppRun.nextStarted(RuntimeEnvironment.getApplication(), 200);
        return main;
    }

    @Test
    public void couponPopupThenFloatingCoupon() throws Exception {
        MainActivity main = closedPopup();
        View floating = main.findViewById(R.id.float_coupon);
        assertNotNull(floating);
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertTrue(AppRun.screenText(floating).contains("New here? $3 off"));
    }

    /** The floating coupon covers only itself: a product in the lower left of the home list, beside it, still opens. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void productBesideTheFloatingCouponOpens() throws Exception {
        MainActivity main = closedPopup();
        RecyclerView list = main.findViewById(R.id.rv_home);
        // The target band is measured against the whole window, not the list: a card's centre must
        // lie between 72% and 88% of this height, for example between 720 and 880 for a window
        // 1000 tall.
        int height = main.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        View product = null;
        // The list scrolls 40 px per step for at most 60 steps (2400 px). Both loops stop at the
        // first match, so at still holds that card's window position for the tap below.
        for (int i = 0; i < 60 && product == null; i++) {
            list.scrollBy(0, 40);
            AppRun.nextStarted(RuntimeEnvironment.getApplication(), 100);
            for (int c = 0; c < list.getChildCount() && product == null; c++) {
                View row = list.getChildAt(c);
                row.getLocationInWindow(at);
                float y = at[1] + row.getHeight() / 2f;
                // A recommended product: a half-width card with a price, in the lower left.
                boolean card = row.getWidth() <= list.getWidth() / 2 && AppRun.screenText(row).contains("$");
                // at[0] below half the list width puts the card's left edge in the left column; y
                // is its vertical centre in window coordinates.
                if (card && at[0] < list.getWidth() / 2 && y > 0.72f * height && y < 0.88f * height) {
                    product = row;
                }
            }
        }
        assertNotNull("no product in the lower left", product);
        // The card's centre in window coordinates, which is the coordinate space the decor view
        // takes touch positions in.
        float x = at[0] + product.getWidth() / 2f, y = at[1] + product.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same point, 50 ms apart, make a tap. If the floating coupon covered
        // this spot it would take the tap, and no detail screen would start.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertNotNull(Shell.started(ProductDetailActivity.class, 3000));
    }
}
