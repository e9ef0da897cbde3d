/*
 * Builds a SignalRequest from the context, app id, signal key, uri and logger, and returns
 * whatever its awaitResult(50000) produces.
 */
package app.vendor.services.play.signals;

import android.content.Context;

import com.google.android.gms.gass.internal.zzo;

/**
 * Collects a signal request
 */
public final class SignalRequestFetcher {
    public static zzo fetch(final Context context, final int version, final String appId,
            final String signalKey, final String uri, AdsEventLogger logger) {
        SignalRequest signalRequest =
                new SignalRequest(context, 1, appId, signalKey, uri, logger);
        zzo result = signalRequest.awaitResult(50000);
        return result;
    }
}
