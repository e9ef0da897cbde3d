/* Stand-in for the GASS client (obfuscated gass.internal.c_2, a BaseGmsClient): o = connect, C = getService, c/e = isConnected/
   isConnecting, a = disconnect. There is no Play service here: connecting succeeds on the given looper and the service answers
   locally (a signal without error flags, an empty program). Used only by app/vendor. */
package com.google.android.gms.gass.internal;

import android.content.Context;
import android.os.Handler;
import android.os.DeadObjectException;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbs;

public class c_2 {
    private final Handler handler;
    private final BaseGmsClient.BaseConnectionCallbacks callbacks;
    private boolean connecting, connected;

    private final e_2 service = new e_2() {
        @Override
        public zzbs.zza.a_2 a(zzc request) {
            return zzbs.zza.r().j(0L);
        }

        @Override
        public zzo a(zzm request) {
            return new zzo(0, new byte[0]);
        }
    };

    public c_2(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks callbacks,
            BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
    }

    public synchronized void o() {
        if (connected || connecting) return;
        connecting = true;
        handler.post(() -> {
            synchronized (c_2.this) {
                if (!connecting) return;
                connecting = false;
                connected = true;
            }
            callbacks.onConnected(null);
        });
    }

    public synchronized e_2 C() throws DeadObjectException {
        if (!connected) throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        return service;
    }

    public synchronized boolean c() { return connected; }

    public synchronized boolean e() { return connecting; }

    public synchronized void a() {
        connected = false;
        connecting = false;
    }
}
