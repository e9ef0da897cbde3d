/*
 * Combines lifecycle binding and tagging in the type that service methods return.
 */
package com.dallatix.retrofithelper.call;

public interface BgLifecycleCall<T> extends LifecycleCall<T>, CallTagBinder<T>{

}
