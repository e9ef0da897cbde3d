/*
 * Builds one zzddn event per reportBlocked call. The event carries the package name, the
 * BLOCKED_IMPRESSION type and a nested zzddh that holds the ad id with BLOCKED_REASON_BACKGROUND.
 * The finished event, the context and the looper go to a new BlockedImpressionSender, whose send()
 * is then called. The reporter keeps no state beyond the context and the looper it was given.
 */
package app.vendor.services.play.signals;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;

/**
 * Reports an impression that was blocked while the app was in the background.
 */
public final class BlockedImpressionReporter {
  private final Looper looper;
  private final Context context;

  public BlockedImpressionReporter(final Context context, final Looper looper) {
    this.context = context;
    this.looper = looper;
  }

  public final void reportBlocked(final String adId) {
    zzddn.a_2 event = zzddn.l();
    event.a(context.getPackageName());
    event.a(zzddn.zza.BLOCKED_IMPRESSION);
    zzddh.a_2 impression = zzddh.l();
    impression.a(adId);
    impression.a(zzddh.zza.BLOCKED_REASON_BACKGROUND);
    event.a(impression);
    zzddn runnableEvent = (zzddn) event.j();
    BlockedImpressionSender runnable =
        new BlockedImpressionSender(this.context, this.looper, runnableEvent);
    runnable.send();
  }
}
