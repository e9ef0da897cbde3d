/*
 * Fetches one zzbs.zza by creating a GassClientCallbacks, which starts its own thread and client,
 * then waiting on it.
 */
package app.vendor.services.play.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbs;

public final class SignalFetcher {
  /**
   * Collects a single signal from GassClientCallbacks
   */
  public static zzbs.zza fetch(
      final Context context, final String appId, final String signalKey) {
    GassClientCallbacks callbacks = new GassClientCallbacks(context, appId, signalKey);
    // Waits at most 5000 ms; after that the fallback result is returned.
    return callbacks.awaitResult(5000);
  }
}
