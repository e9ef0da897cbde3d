/*
 * Reports whether an asynchronous task completed or failed with an exception.
 */
package renveno.login.callback;

/**
 * 任务回调
 */

public interface TaskCallback {

    void onFailure(Exception e);

    void onComplete();

}
