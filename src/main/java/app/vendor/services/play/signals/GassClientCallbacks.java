/*
 * Runs one request through a c_2 object on its own HandlerThread and hands the answer to a waiting
 * caller through a blocking queue. The constructor starts the thread, builds the c_2 with this
 * object as both connection and failure callback, and calls client.o(). When onConnected runs, it
 * queues the answer from the e_2 service; connection failure, suspension or any thrown error
 * queues fallbackResult() instead. awaitResult takes the first queued value, or a fresh fallback
 * once the timeout passes.
 */
package app.vendor.services.play.signals;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.gass.internal.c_2;
import com.google.android.gms.gass.internal.e_2;
import com.google.android.gms.gass.internal.zzc;
import com.google.android.gms.internal.ads.zzbs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Callbacks for a connection, and storing a queue containing the result
 */
final class GassClientCallbacks implements BaseGmsClient.BaseConnectionCallbacks,
    BaseGmsClient.BaseOnConnectionFailedListener {

  private final LinkedBlockingQueue<zzbs.zza> queue;

  private final HandlerThread thread;
  private c_2 client;
  private final String appId;
  private final String signalKey;

  public GassClientCallbacks(Context context, String appId, String signalKey) {
    this.appId = appId;
    this.signalKey = signalKey;
    this.thread = new HandlerThread("GassClient");
    this.thread.start();
    this.client =
        new c_2(context, this.thread.getLooper(), this, this);
    // Assigned before client.o() is called, so no callback reached from that call can see a null
    // queue.
    this.queue = new LinkedBlockingQueue<>();
    client.o();
  }

  private static zzbs.zza fallbackResult() {
    zzbs.zza.a_2 fallback = zzbs.zza.r();
    fallback.j(32768L);
    return (zzbs.zza) fallback.j();
  }

  private final e_2 getService() {
    try {
      e_2 client = this.client.C();
      return client;
    } catch (DeadObjectException | IllegalStateException ignored) {
    }
    return null;
  }

  /**
   * Calls client.a() only when client.c() or client.e() returns true, and skips a null client.
   */
  private final void disconnect() {
    if (client != null) {
      if (client.c() || client.e()) {
        client.a();
      }
    }
  }

  /**
   * poll returns null on timeout, and an interrupt is handled the same way. For example,
   * SignalFetcher passes 5000, so the caller waits at most five seconds before getting the
   * fallback.
   */
  public final zzbs.zza awaitResult(int timeoutMs) {
    zzbs.zza result;
    try {
      result = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      result = null;
    }
    if (result != null) {
      return result;
    }
    return fallbackResult();
  }

  @Override
  public final void onConnected(Bundle bundle) {
    final e_2 gassService = getService();

    // When no service is available, nothing is queued, so awaitResult can finish only by timing
    // out into the fallback.
    if (gassService == null) {
      return;
    }

    try {
      queue.put(
        gassService.a(new zzc(
          appId,
          signalKey
        )).j()
      );
    } catch (Throwable thr) {
      // Any failure of the service call still queues a fallback so the waiter returns promptly.
      // The finally block disconnects and stops the thread on this path too.
      try {
        queue.put(fallbackResult());
      } catch (InterruptedException e) {
      } finally {
        disconnect();
        thread.quit();
      }
      return;
    }
    disconnect();
    thread.quit();
  }

  @Override
  public final void onConnectionSuspended(int cause) {
    // The queue is unbounded, so put does not block for capacity. Queuing the fallback lets
    // awaitResult return without waiting out its timeout.
    try {
      queue.put(fallbackResult());
    } catch (InterruptedException e) {
    }
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result) {
    try {
      queue.put(fallbackResult());
    } catch (InterruptedException e) {
    }
  }
}
