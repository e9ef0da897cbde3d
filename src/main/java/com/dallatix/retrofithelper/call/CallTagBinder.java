/*
 * Lets a call take a tag and returns it typed as a BgLifecycleCall for chaining.
 */
package com.dallatix.retrofithelper.call;

public interface CallTagBinder<T> {
    <C extends BgLifecycleCall<T>>C tag(Object tag);
}
