/*
 * Builds a Retrofit bound to one base URL. build copies the shared client with newBuilder, so
 * adding the rewriting interceptor never changes the client that other Retrofits use. The provider
 * is read once per build, so later setDynamicHostProvider calls affect only later builds.
 */
package http.request.core;

import com.dallatix.retrofithelper.call.BgCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds a Retrofit over the shared client; with a DynamicHostProvider, requests under the base URL
 * are sent to the provider's base URL instead.
 */
public class RetrofitBuilder {
    private final String baseUrl;
    private final OkHttpClient client;
    private DynamicHostProvider dynamicHostProvider;

    public RetrofitBuilder(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public RetrofitBuilder setDynamicHostProvider(DynamicHostProvider dynamicHostProvider) {
        this.dynamicHostProvider = dynamicHostProvider;
        return this;
    }

    public Retrofit build() {
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        // Captured so the lambda keeps the provider this build saw.
        final DynamicHostProvider provider = dynamicHostProvider;
        if (provider != null) {
            // First, so that the other interceptors see the host the request goes to.
            clientBuilder.interceptors().add(0, chain -> {
                Request request = chain.request();
                String url = request.url().toString();
                // Only URLs that start with baseUrl are rewritten: that prefix is swapped for the
                // provider's value, and the path and query after it are kept; other URLs pass
                // unchanged.
                if (url.startsWith(baseUrl)) {
                    // Asked on every request, so a new host takes effect without rebuilding the
                    // Retrofit.
                    String newUrl = provider.getDynamicHost(baseUrl) + url.substring(baseUrl.length());
                    request = request.newBuilder().url(newUrl).build();
                }
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(BgCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
