/*
 * Two checks on a FirebaseMsgService built by Robolectric. A new token for a signed-in user must
 * reach the saveOnesignalToken call with both push settings set to 1. A data message received
 * while MainActivity runs must show a MaterialDialog whose positive button starts
 * ProductDetailActivity with the pushed link marked as a push.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.zenvitor.app.AppRun;
import com.zenvitor.app.module.detail.ProductDetailActivity;
import com.zenvitor.app.module.home.MainActivity;
import com.zenvitor.app.module.push.FirebaseMsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** A new FCM token is synced to the server with the push settings; a push that arrives while the app is open shows a notice whose button opens the pushed screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PushJobTest {

    @Test
    public void newTokenIsSyncedWithPushSettings() throws Exception {
        // Starting with a saved token signs the user in before the service reports its new token.
        ShopServer shop = Shell.start("tok-ann");
        Robolectric.buildService(FirebaseMsgService.class).create().get().onNewToken("fcm-token-ann");
        // The hit looked for must carry this exact token value, and the wait is up to ten seconds.
        ShopServer.Hit sync = shop.await("customers/push/saveOnesignalToken", "token", "fcm-token-ann", 10000);
        assertNotNull(sync);
        assertTrue(sync.toString(), "1".equals(sync.params.get("latest_news")) && "1".equals(sync.params.get("order_change")));
    }

    @Test
    public void pushInAppShowsNoticeThatOpensItsScreen() throws Exception {
        Shell.start(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        FirebaseMsgService service = Robolectric.buildService(FirebaseMsgService.class).create().get();

        // The message carries only data fields: title and body fill the notice, and deeplink names
        // the screen its button opens.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("title", "Sneaker sale").addData("body", "Canvas Sneakers for less")
                .addData("deeplink", "zenvitor://product/102").build());
        // No looper is run before this scan, so the notice is expected to be shown during
        // onMessageReceived itself.
        Dialog notice = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && AppRun.screenText(shown.getWindow().getDecorView()).contains("Canvas Sneakers for less")) {
                notice = shown;
            }
        }
        assertNotNull(notice);
        assertTrue(notice.isShowing());

        ((MaterialDialog) notice).getActionButton(DialogAction.POSITIVE).performClick();
        Intent detail = Shell.started(ProductDetailActivity.class, 3000);
        assertNotNull(detail);
        // The started link must begin with the pushed link followed by is_push=1 as its first
        // query parameter.
        assertTrue(detail.getStringExtra("deeplink_uri"), detail.getStringExtra("deeplink_uri").startsWith("zenvitor://product/102?is_push=1"));
    }
}
