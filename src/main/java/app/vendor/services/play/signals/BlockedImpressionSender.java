/*
 * Keeps a context, a looper and an event until send() is called; each send() posts one task, so
 * the event is logged on the looper's thread while the caller returns at once.
 */
package app.vendor.services.play.signals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.n42;
import com.google.android.gms.internal.ads.zzddn;

/**
 * Sends one blocked-impression event on the given looper through the Clearcut logger.
 */
final class BlockedImpressionSender {
  private final Context context;
  private final Looper looper;
  private final zzddn event;

  BlockedImpressionSender(Context context, Looper looper, zzddn event) {
    this.context = context;
    this.looper = looper;
    this.event = event;
  }

  void send() {
    // A new Handler is made per call; the looper must still be running, or the posted task never
    // executes.
    new Handler(looper).post(() -> new n42(context, "GLAS", null).a(event.b()).a());
  }
}
