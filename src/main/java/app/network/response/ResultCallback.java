/*
 * Retrofit callback that routes each outcome to onResult or onFail. A non-2xx status, or a 2xx
 * body that reports failure through ApiResponse, becomes a ResponseException. onStart and
 * onComplete are empty hooks that this class never calls itself.
 */
package app.network.response;

import com.dallatix.retrofithelper.exception.ResponseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<T> {

    public void onStart(Call<T> call) {
    }

    /**
     * 网络类型、数据错误
     */
    public abstract void onFail(Throwable t, T invalid);

    /**
     * 回调数据
     */
    public abstract void onResult(T result);

    public void onComplete(Call<T> call) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelled calls, and failures whose message is "Socket closed" or "Socket is closed",
        // are dropped silently, so onFail never hears of them.
        if (!call.isCanceled() && !"Socket closed".equals(t.getMessage()) && !"Socket is closed".equals(t.getMessage())) {
            onFail(t, null);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T ret = response.body();
            if (ret instanceof ApiResponse) {
                final ApiResponse response1 = (ApiResponse) ret;
                if (response1.isSuccess()) {
                    onResult(ret);
                } else {
                    String code = response1.code();
                    // The failed body is still handed over, so the caller can read the rest of its
                    // fields.
                    onFail(new ResponseException(code, response1.errorMsg()), ret);
                }
            } else {
                // A body that does not implement ApiResponse, including a null body, counts as
                // success.
                onResult(ret);
            }
        } else {
            int errorCode = response.code();
            // The HTTP status becomes the code string, e.g. 404 gives "404", paired with the
            // status message. No body is passed.
            onFail(new ResponseException("" + errorCode, response.message()), null);
        }
    }
}
