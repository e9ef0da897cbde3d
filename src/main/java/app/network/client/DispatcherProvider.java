/*
 * Supplies OkHttp dispatchers, each backed by a fresh unbounded thread pool whose worker threads
 * log any uncaught Throwable instead of letting it escape. getInstance returns one provider,
 * created lazily through a holder class. Each createDispatcher call still builds a new executor.
 */
package app.network.client;

import renveno.common.http.exception.HttpException;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.core.AppLogger;

import okhttp3.Dispatcher;

public class DispatcherProvider {

    private static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread gets the same name. run() is overridden so that a Throwable from
                // the task is wrapped in HttpException and logged, and the thread ends normally.
                Thread result = new Thread(runnable, name) {
                    @Override
                    public void run() {
                        try {
                            super.run();
                        } catch (Throwable t) {
                            AppLogger.logException(new HttpException(t));
                        }
                    }
                };

                result.setDaemon(daemon);
                return result;
            }
        };
    }

    private DispatcherProvider() {
    }

    public Dispatcher createDispatcher() {
        // Core size 0, no upper bound and a SynchronousQueue mean that work arriving when no
        // thread is idle gets a new thread. Idle threads exit after 60 seconds, so an unused pool
        // shrinks to zero.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), newThreadFactory("OkHttp Dispatcher", false));
        return new Dispatcher(threadPoolExecutor);
    }

    public static DispatcherProvider getInstance() {
        return DispatcherProvider.DispatcherHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class DispatcherHolder {
        private static DispatcherProvider instance = new DispatcherProvider();
    }
}
