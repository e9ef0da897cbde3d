/*
 * Supplies the headers and parameters that ParamInterceptor adds to requests for hosts it accepts;
 * null maps are skipped.
 */
package app.network.interceptor;

import java.util.Map;

import okhttp3.HttpUrl;

public interface HeaderParamProvider {

    boolean isTargetHost(String host);

    Map<String, String> getHeaders(HttpUrl requestUrl);

    Map<String, String> getParams(HttpUrl requestUrl);
}
