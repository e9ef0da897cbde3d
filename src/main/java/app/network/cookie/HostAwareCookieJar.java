/*
 * Persistent cookie jar that lets registered CookieFilters reshape cookies per host. Loading runs
 * the first filter whose host matches over the stored cookies. Saving stores the response cookies
 * as usual, then, for every matching filter, stores the extra cookies it returns. Both overrides
 * are synchronized, so loads and saves on one jar run one at a time.
 */
package app.network.cookie;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class HostAwareCookieJar extends PersistentCookieJar {

    /**
     * Order matters: loading stops at the first filter that accepts the host, while saving calls
     * every filter that does.
     */
    private List<CookieFilter> filters = new ArrayList<>();

    public HostAwareCookieJar(CookieCache cache, CookiePersistor persistor) {
        super(cache, persistor);
    }

    public void addFilter(CookieFilter filter) {
        filters.add(filter);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        for (CookieFilter filter : filters) {
            if (filter.isTargetHost(url.host())) {
                return filter.filterLoadedCookies(super.loadForRequest(url));
            }
        }
        return super.loadForRequest(url);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The response cookies are stored unchanged before any filter runs, so a filter can only
        // add cookies here, not drop them.
        super.saveFromResponse(url, cookies);

        if (url != null) {
            for (CookieFilter filter : filters) {
                if (filter.isTargetHost(url.host())) {
                    List<Cookie> saveCookies = filter.filterSavedCookies(url, cookies);

                    // A null or empty filter result stores nothing extra.
                    if (saveCookies != null && saveCookies.size() > 0) {
                        super.saveFromResponse(null, saveCookies);
                    }
                }
            }
        }
    }
}
