// Stand-in for com.google.android.gms:play-services-analytics ecommerce.Product.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private final Map<String, String> fields = new HashMap<>();

    private Product put(String key, String value) {
        if (value != null) fields.put(key, value);
        return this;
    }

    public Product setId(String id) { return put("id", id); }

    public Product setName(String name) { return put("nm", name); }

    public Product setCategory(String category) { return put("ca", category); }

    public Product setVariant(String variant) { return put("va", variant); }

    public Product setPrice(double price) { return put("pr", String.valueOf(price)); }

    public Product setQuantity(int quantity) { return put("qt", String.valueOf(quantity)); }

    /**
     * Returns the live map that HitBuilder.addProduct reads; the library's Product has no such
     * public method.
     */
    public Map<String, String> fields() {
        return fields;
    }
}
