/*
 * Signs in with an expired token that the server issues for a user, opens the account tab, and
 * waits up to ten seconds for TokenManager to hold a different token. It then checks three things:
 * the refresh call was made with the old token in its Authorizon parameter, the new token has the
 * tok- form, and the session store holds the same value.
 */
package com.zenvitor.app.shell;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenvitor.app.R;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import renveno.common.LibKit;
import shopserver.ShopServer;

/** A call answered "token failed" (601) makes the app renew its token and keep the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class TokenRefreshJobTest {

    @Test
    public void expiredTokenIsRenewedAndStored() throws Exception {
        ShopServer shop = shopserver.TestShop.get();
        String old = shop.shopApi.expiredToken("ann@example.com");
        Shell.start(old);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationView)).setSelectedItemId(R.id.menu_my_account);

        long end = System.currentTimeMillis() + 10000;
        // The loop ends as soon as the stored token changes, so the checks below see the first
        // replacement.
        while (old.equals(TokenManager.getToken()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A wait of 0 is enough here: the token has already changed, so the refresh call must
        // already have been received.
        assertNotNull(shop.await("auth/auth/refreshJwt", "Authorizon", old, 0));
        String renewed = TokenManager.getToken();
        assertNotEquals(old, renewed);
        assertTrue(renewed, renewed.startsWith("tok-"));
        // The renewed token must also be in LibKit's session under user_token, not only in
        // TokenManager.
        assertTrue(renewed.equals(LibKit.getSession().getString("user_token")));
    }
}
