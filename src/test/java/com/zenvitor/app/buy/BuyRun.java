package com.zenvitor.app.buy;

import android.app.Application;

import com.zenvitor.app.AppRun;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.config.AppState;

import shopserver.ShopServer;

/** Signs in the seeded user the way the app's login stores the session, against the shop stand-in. */
final class BuyRun {

    static ShopServer signedInAsAnn(Application app) throws Exception {
        ShopServer shop = AppRun.pointAtShop(app);
        TokenManager.saveToken("tok-ann");
        AppState.getInstance().load(app);
        return shop;
    }
}
