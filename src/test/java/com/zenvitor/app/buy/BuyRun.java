package com.zenvitor.app.buy;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

    /** The server's line (cart, order lines) for a product, or null. */
    static JsonObject line(JsonArray lines, String pid) {
        for (JsonElement e : lines) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The shown row of the list whose text holds the wanted text. */
    static View rowWithText(RecyclerView list, String wanted) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.screenText(list.getChildAt(i)).contains(wanted)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + wanted + " in\n" + AppRun.screenText(list));
    }
}
