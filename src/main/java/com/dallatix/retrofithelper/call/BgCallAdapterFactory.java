/*
 * Retrofit call adapter factory that turns service methods returning BgLifecycleCall into
 * OkHttpBgCall wrappers whose callbacks are delivered on the Android main thread. All calls
 * created by one factory share one executor, which posts to the main looper.
 */
package com.dallatix.retrofithelper.call;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class BgCallAdapterFactory extends CallAdapter.Factory {

    private MainThreadExecutor executor = new MainThreadExecutor();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories for any other return type.
        if (getRawType(type) != BgLifecycleCall.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For a return type BgLifecycleCall<User>, upperBound is User, the body type Retrofit
        // converts to. For BgLifecycleCall<? extends User> it is also User.
        final Type upperBound = getParameterUpperBound(0, (ParameterizedType) type);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return upperBound;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new OkHttpBgCall<>(executor, call);
            }
        };
    }

    public static BgCallAdapterFactory create() {
        return new BgCallAdapterFactory();
    }

    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
