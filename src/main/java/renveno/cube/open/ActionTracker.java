/*
 * Declares the enums used to label tracked actions: the page, the kind of product detail page, and
 * the entry point a user came from.
 */
package renveno.cube.open;

import java.util.Locale;

public interface ActionTracker {
    enum Page {
        HOME,
        PRODDETAIL;

        /**
         * Each enum here lowercases its constant name with Locale.US, so PRODDETAIL always becomes
         * "proddetail" whatever the device locale, keeping the strings identical across devices.
         */
        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    enum ProdDetailKind {
        NORMAL,
        PREORDER,
        PRESELL,
        FLASHDEAL,
        SNAPUP,;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    enum StartPoint {
        HOME,
        FLASHDEAL,
        PREORDER,
        HOTSALES,
        RECOMMENDATIONS,
        HOTCATEGORIES,
        MIDBANNER,
        TOPBANNER,
        ALLCATEGORIES,
        WHATSHOT,
        VIDEOREVIEWS,
        PROMOWALL,
        OURCOMMUNITY,
        VIPVENUE,
        NEWARRIVALS;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }
}
