/*
 * Splits Retrofit's callback in two: any 2xx reply goes to onSuccess with its body, while a
 * non-2xx reply becomes an HttpException sent to the same onFailure as network errors.
 */
package renveno.common.http.callback;

import logging.core.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for plain-text replies: a successful reply's body goes to onSuccess; failures
 * are logged, and subclasses that override onFailure call super.
 */
public abstract class StringCallback implements Callback<String> {

    public abstract void onSuccess(String body);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // The body can be null even on success, as Retrofit gives no body for 204 and 205
            // replies.
            onSuccess(response.body());
        } else {
            onFailure(call, new retrofit2.HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        AppLogger.logFailure(t);
    }
}
