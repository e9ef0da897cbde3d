/*
 * Process-wide registry of in-flight calls, guarded by the instance lock; addCall and removeCall
 * keep the list current, and cancel takes out every call whose tag equals the given one.
 */
package app.network.core;

import com.dallatix.retrofithelper.call.OkHttpBgCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tagged calls in flight, so that they can be cancelled by their tag.
 */
public class RequestTracker {
    private static final RequestTracker instance = new RequestTracker();

    private final List<OkHttpBgCall<?>> calls = new ArrayList<>();

    public static RequestTracker getInstance() {
        return instance;
    }

    public synchronized void addCall(OkHttpBgCall<?> call) {
        calls.add(call);
    }

    public synchronized void removeCall(OkHttpBgCall<?> call) {
        calls.remove(call);
    }

    /**
     * Matches are collected and removed under the lock, then cancelled after the lock is released
     * so other threads' addCall and removeCall are not held up; a null tag matches nothing.
     */
    public void cancel(Object tag) {
        List<OkHttpBgCall<?>> matched = new ArrayList<>();
        synchronized (this) {
            for (OkHttpBgCall<?> call : calls) {
                if (tag != null && tag.equals(call.getTag())) {
                    matched.add(call);
                }
            }
            calls.removeAll(matched);
        }
        for (OkHttpBgCall<?> call : matched) {
            call.cancel();
        }
    }
}
