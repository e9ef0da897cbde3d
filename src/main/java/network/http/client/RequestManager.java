/*
 * Process-wide singleton around one lazily built OkHttpClient. init must run first, since the
 * cookie jar is built from the stored context. getOkHttpClient then builds the client once:
 * ParamInterceptor first, the added interceptors in order, and TLS over SystemTrustManager.
 * Retrofits from newRetrofitBuilder and the shared ApiService sit on that client, and
 * addInterceptor drops both caches so the next call rebuilds them. Headers and header providers go
 * to ParamInterceptor, and error listeners go to ApiErrorCollector.
 */
package network.http.client;

import android.content.Context;

import app.api.errors.ApiErrorCollector;
import app.net.api.ssl.SystemTrustManager;
import app.network.api.ApiService;
import app.network.client.CookieManager2;
import app.network.client.DispatcherProvider;
import app.network.core.RequestTracker;
import app.network.interceptor.HeaderParamProvider;
import app.network.interceptor.ParamInterceptor;

import http.request.core.RetrofitBuilder;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;

/**
 * The app's one HTTP client: cookies, headers, interceptors and error collection, and the
 * Retrofits built over it.
 */
public class RequestManager {
    private static final RequestManager instance = new RequestManager();

    private Context context;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient okHttpClient;
    private ApiService service;

    public static RequestManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized with getOkHttpClient, which reads the same list.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // Clients and services built from now on use it.
        okHttpClient = null;
        service = null;
    }

    /**
     * Same name as the Interceptor overload, but no rebuild: the provider joins the existing
     * ParamInterceptor, which every client already has.
     */
    public void addInterceptor(HeaderParamProvider provider) {
        ParamInterceptor.getInstance().addProvider(provider);
    }

    public void addApiExceptionCollector(ApiErrorCollector.ErrorListener listener) {
        ApiErrorCollector.getInstance().addListener(listener);
    }

    public void addHeader(String name, String value) {
        ParamInterceptor.getInstance().addParam(name, value);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(getCookieManager().getCookieJar())
                    .dispatcher(DispatcherProvider.getInstance().createDispatcher())
                    .addInterceptor(ParamInterceptor.getInstance());
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            try {
                // SystemTrustManager.trustManager is passed both to the SSLContext and to OkHttp,
                // which needs the same manager to match the socket factory.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{SystemTrustManager.trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), SystemTrustManager.trustManager);
            } catch (GeneralSecurityException e) {
                // A TLS setup failure is rethrown unchecked, so getOkHttpClient fails instead of
                // returning a client without it.
                throw new IllegalStateException(e);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public RetrofitBuilder newRetrofitBuilder(String baseUrl) {
        // Builds the client first if needed, so every Retrofit shares its cookies and connection
        // pool.
        return new RetrofitBuilder(baseUrl, getOkHttpClient());
    }

    /** For requests with full URLs; the base URL is never used. */
    public static synchronized ApiService getService() {
        if (instance.service == null) {
            instance.service = instance.newRetrofitBuilder("http://localhost/").build().create(ApiService.class);
        }
        return instance.service;
    }

    public Call<String> get(String url, Map<String, String> params) {
        return getService().get(url, params);
    }

    public void cancel(Object tag) {
        RequestTracker.getInstance().cancel(tag);
    }

    public void cancelTag(Object tag) {
        // Calls tagged with a Context hold its hashCode (OkHttpBgCall.tag).
        cancel(tag instanceof Context ? tag.hashCode() : tag);
    }

    public static CookieManager2 getCookieManager() {
        return CookieManager2.getInstance(instance.context);
    }

    /**
     * getCookieStore is the same call as getCookieManager, and getCookies the same as loadCookies.
     */
    public static CookieManager2 getCookieStore() {
        return getCookieManager();
    }

    public List<Cookie> loadCookies(String url) {
        return getCookieManager().loadCookies(url);
    }

    public List<Cookie> getCookies(String url) {
        return loadCookies(url);
    }
}
