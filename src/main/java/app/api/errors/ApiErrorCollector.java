/*
 * Turns failed Retrofit calls into ErrorInfo records and passes each record to every registered
 * ErrorListener. onResponseError handles calls that got an HTTP response, and onFailure handles
 * calls that threw before any response arrived; both end in notifyListeners. Callers share one
 * instance through getInstance, so a listener must be added to that instance before errors occur,
 * because records are neither stored nor replayed.
 */
package app.api.errors;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

import app.network.response.ApiResponse;

/**
 * 描述： 错误信息收集类
 */
public class ApiErrorCollector {

    private Gson gson = new Gson();
    private List<ErrorListener> listeners = new ArrayList<>();

    public void onResponseError(Call call, Response response) {
        // Returns early only for a 2xx response whose body is either not an ApiResponse or an
        // ApiResponse that reports success. For example, HTTP 200 with an ApiResponse whose
        // isSuccess() is false is still collected, and so is any 404.
        if(response.isSuccessful() && (!(response.body() instanceof ApiResponse) || ((ApiResponse) response.body()).isSuccess())) {
            return;
        }

        ErrorInfo info=new ErrorInfo();
        Request req;
        // OkHttp's networkResponse() is null when the response did not come from the network, for
        // instance when it was served from cache, so the original request is used in that case.
        if(response.raw().networkResponse()!=null){
            req= response.raw().networkResponse().request();
        }else{
            req=response.raw().request();
        }
        info.url=req.url().toString();
        info.headers=req.headers().toString();
        info.statusCode=response.code()+"";
        // Retrofit gives a null body() for non-2xx responses, so those record this fixed text
        // instead of JSON.
        if(response.body()==null){
            info.body = "body is null";
        }else{
            info.body=gson.toJson(response.body());
        }
        info.message=response.message();
        if(response.body() instanceof ApiResponse) {
            info.errorCode = ((ApiResponse) response.body()).code();
        }

        notifyListeners(info);
    }

    public void onFailure(Call call, Throwable t) {
        ErrorInfo info = new ErrorInfo();

        Request req = call.request();
        info.url = req.url().toString();
        info.headers = req.headers().toString();
        if (t != null) {
            // -1 marks a failure that has no HTTP status. When t is null, statusCode and message
            // stay null.
            info.statusCode = "-1";
            info.message = t.getMessage();
        }

        notifyListeners(info);
    }

    private void notifyListeners(ErrorInfo errorInfo) {
        for (ErrorListener listener:
                listeners) {
            listener.onApiExceptionCollect(errorInfo);
        }
    }

    public void addListener(ErrorListener listener) {
        listeners.add(listener);
    }

    public interface ErrorListener {
        void onApiExceptionCollect(ErrorInfo exception);
    }

    public static ApiErrorCollector getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final ApiErrorCollector instance = new ApiErrorCollector();
    }

    public class ErrorInfo {
        public String url;
        public String headers;
        public String statusCode;
        public String body;
        public String message;
        public String errorCode;
    }

}
