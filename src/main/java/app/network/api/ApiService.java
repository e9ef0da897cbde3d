/*
 * Retrofit service for calls whose full URL is given at call time. Each method returns the raw
 * response body as a String, and the data goes as a raw body, query parameters or form fields.
 */
package app.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @POST
    Call<String> postBody(@Url String url, @Body RequestBody body);

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);
}
