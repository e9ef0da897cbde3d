/*
 * A Retrofit Call that can also observe a LifecycleOwner, so the call can be tied to that owner's
 * lifecycle.
 */
package com.dallatix.retrofithelper.call;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import retrofit2.Call;

public interface LifecycleCall<T> extends LifecycleObserver, Call<T> {
    LifecycleCall<T> bindLifecycle(LifecycleOwner lifecycleOwner);
}
