// Stand-in for com.google.android.gms:play-services-analytics HitBuilders.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** Collects hit fields; products are numbered pr1, pr2, ... */
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> fields = new HashMap<>();
        private int products;

        @SuppressWarnings("unchecked")
        public T set(String key, String value) {
            if (key != null) fields.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setAll(Map<String, String> params) {
            if (params != null) fields.putAll(params);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            // A null product throws here; the library skips it with a warning.
            products++;
            for (Map.Entry<String, String> e : product.fields().entrySet()) {
                fields.put("&pr" + products + e.getKey(), e.getValue());
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            // Merged at once, so keys of an earlier action stay; the library keeps only the last
            // action and adds its fields in build.
            fields.putAll(action.fields());
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
