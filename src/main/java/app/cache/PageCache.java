package app.cache;

import app.cache.model.TrackingOrder;
import app.cache.model.TrackingProduct;
import renveno.common.analytics.page.EventBuilder;

/**
 * Page-level tracking cache. Open, hide and remove identify a page by its request string; load,
 * refresh and preload take a TrackingProduct.
 */
public interface PageCache {


    void clearCache();

    void setPageList(TrackingOrder page);

    void openPageWithParam(String request, String key, EventBuilder par);

    void openPageWithParams(String request, String key, String value, EventBuilder par);

    void openPage(String request, EventBuilder par);

    void loadPage(TrackingProduct page, EventBuilder par);

    void hidePage(String request);

    void refreshPage(TrackingProduct page, EventBuilder par);

    void preloadPage(TrackingProduct page, EventBuilder par);

    void removePage(String request);

}
