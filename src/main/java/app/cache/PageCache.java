/*
 * Declares logging calls for app start, checkout, named events, search, add to cart, screen views,
 * product views, wishlist and register method. Most of them take an EventBuilder alongside the
 * page data.
 */
package app.cache;

import app.cache.model.TrackingOrder;
import app.cache.model.TrackingProduct;
import renveno.common.analytics.EventBuilder;

/**
 * Events and e-commerce steps sent to the analytics SDKs (implemented by MultiSdkTracker).
 */
public interface PageCache {


    void logAppStart();

    void logCheckoutEvent(TrackingOrder page);

    void logEvent(String request, String key, EventBuilder par);

    void logEvent(String request, String key, String value, EventBuilder par);

    void logSearch(String request, EventBuilder par);

    void logAddToCart(TrackingProduct page, EventBuilder par);

    void trackScreen(String request);

    void logViewProduct(TrackingProduct page, EventBuilder par);

    void logWishlist(TrackingProduct page, EventBuilder par);

    void logRegisterMethod(String request);

}
