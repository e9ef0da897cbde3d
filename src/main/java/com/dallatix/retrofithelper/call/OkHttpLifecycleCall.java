/*
 * Forwards every Call method to a wrapped Retrofit call and adds optional lifecycle binding. Once
 * bound, the call observes every event of the owner. When the chosen event arrives, it cancels the
 * delegate and stops observing.
 */
package com.dallatix.retrofithelper.call;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OkHttpLifecycleCall<T> implements LifecycleCall<T> {
    private Call<T> call;
    /**
     * The event that triggers cancellation. It is null until bindLifecycle runs, so an unbound
     * call never matches any event.
     */
    private Lifecycle.Event event;

    OkHttpLifecycleCall(Call<T> call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }

    @Override
    public Response<T> execute() throws IOException {
        return call.execute();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // With the default ON_DESTROY binding, destroying the owner cancels the running request
        // and then drops this observer.
        if (this.event == event) {
            if (!isCanceled()) {
                cancel();
            }
            source.getLifecycle().removeObserver(OkHttpLifecycleCall.this);
        }
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }

    @Override
    public OkHttpLifecycleCall<T> bindLifecycle(LifecycleOwner lifecycleOwner) {
        return bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Call<T> clone() {
        // Returns a bare clone of the delegate, without this wrapper or its lifecycle binding.
        return call.clone();
    }

    public OkHttpLifecycleCall<T> bindLifecycle(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // addObserver can replay the owner's earlier events at once, and those are compared with
        // the event held before this assignment.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.event = event;
        return this;
    }
}
