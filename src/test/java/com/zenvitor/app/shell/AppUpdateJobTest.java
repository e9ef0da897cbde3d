/*
 * Raises the version in the server's data to V1.10.0, starts MainActivity, and polls the shown
 * dialogs until an UpdateVersionDialog appears or ten seconds pass. It then checks the dialog's
 * text, taps its update button and expects a VIEW intent to be started. The version value is
 * server data shared by later tests, so the original is put back in the finally block.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.R;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.setting.dialog.UpdateVersionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** On start the app asks the server for its version; a newer one shows the update dialog, whose button opens the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AppUpdateJobTest {

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        ShopServer shop = Shell.start(null);
        JsonObject version = shop.shopApi.data().getAsJsonObject("version");
        String was = version.get("version").getAsString();
        version.addProperty("version", "V1.10.0");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog dialog = null;
            long end = System.currentTimeMillis() + 10000;
            // Each pass gives the app 100 ms through AppRun.nextStarted and then scans every
            // dialog shown so far, so a dialog that opens after the update dialog cannot hide it.
            while (!(dialog instanceof UpdateVersionDialog) && System.currentTimeMillis() < end) {
                AppRun.nextStarted(RuntimeEnvironment.getApplication(), 100);
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown instanceof UpdateVersionDialog) {
                        dialog = shown;
                    }
                }
            }
            // The dialog is the failure message, so a failure shows what was found, if anything;
            // isShowing rules out a dialog that was shown and then dismissed.
            assertTrue(String.valueOf(dialog), dialog instanceof UpdateVersionDialog && dialog.isShowing());
            assertTrue(AppRun.screenText(dialog.getWindow().getDecorView()).contains("Bug fixes"));

            dialog.findViewById(R.id.iv_update).performClick();
            // getNextStartedActivity takes the next queued start, so the tap on the update button
            // must have started an activity.
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(store);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
        } finally {
            version.addProperty("version", was);
        }
    }
}
