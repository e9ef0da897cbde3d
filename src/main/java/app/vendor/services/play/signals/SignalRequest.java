/*
 * Each instance starts its own HandlerThread, opens a client on that thread's looper and serves as
 * its connection callbacks. onConnected makes the request and puts the answer into a blocking
 * queue; awaitResult, called from another thread, waits on that queue for at most the given time.
 * Every connection outcome quits the thread, so one instance serves one request.
 */
package app.vendor.services.play.signals;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.gass.internal.c_2;
import com.google.android.gms.gass.internal.zzm;
import com.google.android.gms.gass.internal.zzo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Asks the GASS service for the signal program over its own connection, like GassClientCallbacks
 * does for a signal. Failures and timeouts yield a result with status 1 and are logged.
 */
final class SignalRequest implements BaseGmsClient.BaseConnectionCallbacks,
    BaseGmsClient.BaseOnConnectionFailedListener {

  private final LinkedBlockingQueue<zzo> queue = new LinkedBlockingQueue<>();
  private final HandlerThread thread = new HandlerThread("GassProgram");
  private final c_2 client;
  private final zzm request;
  private final AdsEventLogger logger;
  private final long startTime = System.currentTimeMillis();

  SignalRequest(Context context, int version, String appId, String signalKey, String uri,
      AdsEventLogger logger) {
    this.request = new zzm(version, appId, signalKey, uri);
    this.logger = logger;
    // The thread must be started before getLooper, which waits until the thread's looper exists.
    thread.start();
    client = new c_2(context, thread.getLooper(), this, this);
    client.o();
  }

  zzo awaitResult(int timeoutMs) {
    zzo result;
    try {
      // An interrupt is handled like a timeout: with timeoutMs 500 and nothing queued by then, the
      // caller gets status 1 and event 2009 is logged with the time elapsed since construction.
      result = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      result = null;
    }
    if (result == null) {
      logger.logException(2009, System.currentTimeMillis() - startTime, new Exception("no program"));
      return new zzo(1, null);
    }
    logger.logResult(2010, System.currentTimeMillis() - startTime, null, null);
    return result;
  }

  @Override
  public void onConnected(Bundle bundle) {
    try {
      queue.put(client.C().a(request));
    } catch (Throwable thr) {
      // The waiter gets the failure result after its timeout.
    } finally {
      // Runs whether the request succeeded or threw, so the thread is quit after the single
      // attempt.
      client.a();
      thread.quit();
    }
  }

  @Override
  public void onConnectionSuspended(int cause) {
    thread.quit();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    thread.quit();
  }
}
