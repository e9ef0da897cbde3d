// Stand-in for com.google.android.gms:play-services-analytics ecommerce.ProductAction.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String id) {
        if (id != null) fields.put("&ti", id);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        fields.put("&tr", String.valueOf(revenue));
        return this;
    }

    /**
     * Returns the live map that setProductAction merges in; the library's ProductAction has no
     * such public method.
     */
    public Map<String, String> fields() {
        return fields;
    }
}
