package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.newuser.dialog.NewUserCouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: a new visitor gets the new-user coupon popup on the home screen; closing it leaves the floating coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class NewUserCouponJobTest {

    @Test
    public void couponPopupThenFloatingCoupon() throws Exception {
        Shell.start(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(dialog instanceof NewUserCouponDialog) && System.currentTimeMillis() < end) {
            AppRun.nextStarted(RuntimeEnvironment.getApplication(), 100);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(dialog), dialog instanceof NewUserCouponDialog && dialog.isShowing());
        assertTrue(AppRun.screenText(dialog.getWindow().getDecorView()).contains("$3 off your first order"));

        dialog.findViewById(R.id.iv_welfare_close).performClick();
        AppRun.nextStarted(RuntimeEnvironment.getApplication(), 200);
        View floating = main.findViewById(R.id.float_coupon);
        assertNotNull(floating);
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertTrue(AppRun.screenText(floating).contains("New here? $3 off"));
    }
}
