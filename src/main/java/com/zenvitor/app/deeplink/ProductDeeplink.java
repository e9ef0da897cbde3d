package com.zenvitor.app.deeplink;

import android.content.Context;

public class ProductDeeplink {
    public static void openProduct(String productId, Context context) {
        DeeplinkRouter.route(buildZenvitorUri("product/" + productId), context);
    }

    private static String buildZenvitorUri(String uri) {
        return "zenvitor://" + uri;
    }
}
