/*
 * OkHttp interceptor that adds headers and parameters from registered providers to outgoing
 * requests. For each request, intercept asks every provider that accepts the host for its maps and
 * merges them in registration order. It then adds the headers and places the parameters either in
 * a POST body, when the body type allows it, or in the query string. The single instance comes
 * from getInstance and starts with a default provider that matches all hosts.
 */
package app.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamInterceptor implements Interceptor {

    /**
     * Built-in provider that accepts every host and returns the same two shared maps for every
     * URL.
     */
    private static final class DefaultHeaderProvider implements HeaderParamProvider {
        public Map<String, String> headers;
        public Map<String, String> params;

        DefaultHeaderProvider() {
            headers = new HashMap<>();
            params = new HashMap<>();
        }

        public void putHeader(String name, String value) {
            headers.put(name, value);
        }

        @Override
        public Map<String, String> getHeaders(HttpUrl requestUrl) {
            return headers;
        }

        @Override
        public Map<String, String> getParams(HttpUrl requestUrl) {
            return params;
        }

        @Override
        public boolean isTargetHost(String host) {
            return true;
        }
    }

    /**
     * Starts with the default provider. addProvider appends providers and ignores null or already
     * added ones, so registration order sets which provider wins on a shared key.
     */
    private List<HeaderParamProvider> providers = new ArrayList<>();

    private DefaultHeaderProvider defaultProvider;


    /**
     * Adds only parameters whose name the URL doesn't already carry, so an explicit query value
     * wins. For example, URL ?page=2 with extras {page=1, token=x} becomes ?page=2&token=x.
     */
    private HttpUrl buildUrlWithParams(Request request, Map<String, String> extraParams) {
        Set<String> existedParams = request.url().queryParameterNames();
        HttpUrl.Builder builder = request.url().newBuilder();

        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            if (!existedParams.contains(entry.getKey())) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Returns a new body that holds the extra parameters. It returns null when the body has a
     * content type and is neither form nor multipart (e.g. JSON), and intercept then puts the
     * parameters in the query string instead.
     */
    private RequestBody buildBodyWithParams(Request request, Map<String, String> paramCache) {
        RequestBody body = request.body();
        RequestBody requestBody;

        if (body instanceof FormBody) {
            FormBody oldBody = (FormBody) body;
            FormBody.Builder bodyBuilder = new FormBody.Builder();

            // Extra parameters go first, then the originals. A name present in both therefore
            // appears twice in the form.
            for (Map.Entry<String, String> entry : paramCache.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }

            //将原本参数添加进去
            for (int i = 0; i < oldBody.size(); i++) {
                bodyBuilder.add(oldBody.name(i), oldBody.value(i));
            }

            requestBody = bodyBuilder.build();
        } else if (body instanceof MultipartBody) {
            MultipartBody oldMultipartBody = (MultipartBody) body;
            List<MultipartBody.Part> parts = oldMultipartBody.parts();
            // Reusing the old boundary and type keeps the body's format. The original parts come
            // first, then one form field per parameter.
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder(oldMultipartBody.boundary());

            multipartBodyBuilder.setType(oldMultipartBody.type());

            for (MultipartBody.Part part : parts) {
                multipartBodyBuilder.addPart(part);
            }

            for (Map.Entry<String, String> entry : paramCache.entrySet()) {
                multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }

            requestBody = multipartBodyBuilder.build();
        } else {
            // A missing body, or one with no content type, is replaced by a form body holding only
            // the parameters. Any content the old body had is dropped.
            if (body == null || body.contentType() == null) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramCache.entrySet()) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }

                requestBody = bodyBuilder.build();
            } else {
                requestBody = null;
            }
        }

        return requestBody;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl requestUrl = request.url();

        // The maps are merged with putAll, so when two providers share a key, the one registered
        // later wins.
        Map<String, String> headerCache = new HashMap<>();
        Map<String, String> paramCache = new HashMap<>();

        int size = providers.size();
        for (int i=0; i < size; i++) {
            HeaderParamProvider provider = providers.get(i);
            if (provider.isTargetHost(requestUrl.host())) {
                Map<String, String> headerAction = provider.getHeaders(requestUrl);
                if (headerAction != null) {
                    headerCache.putAll(headerAction);
                }
                Map<String, String> paramAction = provider.getParams(requestUrl);
                if (paramAction != null) {
                    paramCache.putAll(paramAction);
                }
            }
        }

        // When there is nothing to add, the original request passes through untouched.
        if (headerCache.size() <= 0 && paramCache.size() <= 0) {
            return chain.proceed(request);
        }

        Request.Builder requestBuilder;
        if (headerCache.size() > 0) {
            requestBuilder = request.newBuilder();
            // addHeader appends rather than replaces, so a header the request already has keeps
            // its value and gains a second one.
            addHeaders(requestBuilder, headerCache);
        } else {
            requestBuilder = request.newBuilder();
        }

        if (paramCache.size() > 0) {
            // Only the exact method name "POST" takes the body path; PUT, DELETE and others always
            // get query parameters. A POST whose body type is not supported gets a null body back
            // and falls through to the query string below.
            if (TextUtils.equals(request.method(), "POST")) {
                RequestBody body = buildBodyWithParams(request, paramCache);
                if (body != null) {
                    return chain.proceed(requestBuilder.post(body).build());
                }
            }

            //get、put、delete 等默认都是地址栏添加
            Request newRequest = requestBuilder.url(buildUrlWithParams(request, paramCache)).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(requestBuilder.build());
        }
    }

    private static class ParamInterceptorHolder {
        private static final ParamInterceptor instance = new ParamInterceptor();
    }

    /**
     * The field is still null when the single instance is constructed, so the default provider is
     * always created and registered first.
     */
    private ParamInterceptor() {
        if (defaultProvider == null) {
            defaultProvider = new DefaultHeaderProvider();
            providers.add(defaultProvider);
        }
    }

    private Request.Builder addHeaders(Request.Builder requestBuilder, Map<String, String> headerAction) {
        for (Map.Entry<String, String> entry : headerAction.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        return requestBuilder;
    }

    public void addProvider(HeaderParamProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public void addParam(String name, String value) {
        defaultProvider.putHeader(name, value);
    }

    /**
     * The holder class creates the instance on the first call.
     */
    public static ParamInterceptor getInstance() {
        return ParamInterceptorHolder.instance;
    }
}
