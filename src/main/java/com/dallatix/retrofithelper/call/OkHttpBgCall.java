/*
 * Wraps a Retrofit call, receives its results itself and re-posts them through an executor to the
 * caller's callback. A tagged call is added to RequestTracker on enqueue and removed when a result
 * arrives. A callback that is a ResultCallback also gets onStart before the request and onComplete
 * after the result. Each result is also reported to ApiErrorCollector on the thread that delivered
 * it.
 */
package com.dallatix.retrofithelper.call;

import android.content.Context;

import app.network.core.RequestTracker;
import app.api.errors.ApiErrorCollector;
import app.network.response.ResultCallback;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OkHttpBgCall<T> extends OkHttpLifecycleCall<T> implements BgLifecycleCall<T>, Callback<T> {
    private Executor executor;
    private Callback<T> callback;
    private Object tag;
    OkHttpBgCall(Executor executor, Call<T> call) {
        super(call);
        this.executor = executor;
    }

    /**
     * Set the tag before calling this, since only a tagged call is tracked. onStart runs on the
     * calling thread before the request is queued. Passing this to the delegate routes its results
     * through onFailure and onResponse below.
     */
    @Override
    public void enqueue(Callback<T> callback) {
        if(tag!=null){
            //统一绑定Tag缓存请求
            RequestTracker.getInstance().addCall(this);
        }
        this.callback = callback;
        notifyStart();
        super.enqueue(this);
    }

    @Override
    public void onFailure(Call<T> call, final Throwable t) {
        // The error collector is called right after posting, without waiting for the posted work,
        // so it normally runs before the caller's callback.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(tag!=null){
                    //统一绑定Tag缓存请求 - 移除引用
                    RequestTracker.getInstance().removeCall(OkHttpBgCall.this);
                }
                if(callback!=null){
                    callback.onFailure(OkHttpBgCall.this, t);
                    notifyComplete();
                }
            }
        });
        //上报数据错误和网络错误
        ApiErrorCollector.getInstance().onFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(tag!=null){
                    //统一绑定Tag缓存请求 - 移除引用
                    RequestTracker.getInstance().removeCall(OkHttpBgCall.this);
                }
                // A call canceled after the response arrived is reported to the callback as a
                // failure with an IOException "Canceled" instead of the response.
                if(isCanceled()){
                    callback.onFailure(OkHttpBgCall.this, new IOException("Canceled"));
                }else {
                    callback.onResponse(OkHttpBgCall.this, response);
                }
                notifyComplete();
            }
        });

        //上报数据错误和网络错误
        ApiErrorCollector.getInstance().onResponseError(call, response);
    }

    private void notifyComplete(){
        if (callback != null && callback instanceof ResultCallback) {
            ((ResultCallback) callback).onComplete(this);
        }
    }

    private void notifyStart() {
        if (callback != null && callback instanceof ResultCallback) {
            ((ResultCallback) callback).onStart(this);
        }
    }

    @Override
    public OkHttpBgCall<T> clone() {
        // The copy wraps a clone of the delegate and shares the executor, but starts with no tag
        // and no callback.
        return new OkHttpBgCall<>(executor, super.clone());
    }

    @Override
    public OkHttpBgCall<T> tag(Object tag) {
        // For a Context only its hash code is stored, so the call holds no reference to the
        // Context itself.
        if(tag instanceof Context){
            this.tag = tag.hashCode();
        }else {
            this.tag = tag;
        }
        return this;
    }

    public Object getTag() {
        return tag;
    }
}
