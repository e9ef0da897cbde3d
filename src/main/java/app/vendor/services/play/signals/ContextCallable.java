/*
 * Callable that AdsEventLogger.create hands to its executor, so the n42 is built by that executor,
 * not inside create. It is built from the held context, the string "GLAS" and null.
 */
package app.vendor.services.play.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.n42;

import java.util.concurrent.Callable;

/**
 * Creates the logging client for the given context.
 */
final class ContextCallable implements Callable<n42> {
    @Override
    public final n42 call() {
        return new n42(this.context, "GLAS", null);
    }

    ContextCallable(Context context) {
        this.context = context;
    }

    private final Context context;
}
