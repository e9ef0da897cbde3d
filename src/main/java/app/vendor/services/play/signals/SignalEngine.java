/*
 * Loads a class from a dex file named by an a_2 request, creates and initializes an instance of it
 * by reflection, and keeps that instance as guard for later signal calls. initialize runs the
 * steps in order (load, construct, init, lcs check) and returns null on success or a ProcessResult
 * at the first failure. Once guard is set, the getSignal methods pass an argument map to its "xss"
 * method and Base64-encode the returned bytes, and reportTouch forwards touches to "he". Every
 * step reports an outcome code and its elapsed milliseconds through AdsEventLogger, successes
 * included.
 */
package app.vendor.services.play.signals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.gass.internal.a_2;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SignalEngine implements SignalListener {
  private final Context context;
  private final AdsEventLogger logger;

  /**
   * Set only by initGuard after a fully successful initialize. It is null until then, which makes
   * runSignal return null.
   */
  private Object guard;

  /**
   * Stored only on success, so getSignalRequest returns null until an initialize call has
   * succeeded.
   */
  private a_2 signalRequest;

  public SignalEngine(Context context, AdsEventLogger logger) {
    this.context = context;
    this.logger = logger;
  }

  public Class<?> loadGuardClass(a_2 signalRequest) {
    File guardDir = signalRequest.b();
    File guardPath = signalRequest.d();

    long time = System.currentTimeMillis();
    Class<?> guardClass;
    try {
      // The file from signalRequest.d() is the dex path and signalRequest.b() is the directory for
      // optimized output. No native library path is given. The app's class loader is the parent,
      // so classes it already has are resolved from it first.
      DexClassLoader classloader = new DexClassLoader(
          guardPath.getAbsolutePath(),
          guardDir.getAbsolutePath(),
          null,
          context.getClassLoader());
      guardClass = classloader.loadClass("com.google.ccc.abuse.droidguard.DroidGuard");
    } catch (ClassNotFoundException e) {
      reportError(2008, time, e);
      return null;
    }
    return guardClass;
  }

  public ProcessResult initialize(a_2 signalRequest) {
    // Timing starts before loading, so the 3000, 4000 and 4001 reports below include load and
    // construction time.
    long time = System.currentTimeMillis();
    Class<?> guardClass = loadGuardClass(signalRequest);
    if (guardClass == null) {
      return new ProcessResult(2, "lc");
    }

    Object instantiated = instantiate(guardClass, signalRequest);
    if (instantiated == null) {
      return new ProcessResult(3, "it");
    }
    // Outcome types are 2 for a load failure, 3 for a construction failure, 4 for a false init
    // (logged as 4000) and 5 for a non-zero lcs with the value appended. For example, lcs 7 yields
    // the message "ci7" and a 4001 log carrying "7".
    if (runInit(instantiated)) {
      int lcs = readLcs(instantiated);
      // A non-zero lcs returns before initGuard, so this instance is never stored and the previous
      // guard stays in place.
      if (lcs != 0) {
        String lcsString = Integer.toString(lcs);
        logger.logResult(4001, System.currentTimeMillis() - time, lcsString, null);
        return new ProcessResult(5, "ci" + lcs);
      }
      initGuard(instantiated);
      this.signalRequest = signalRequest;
      logTimedError(3000, null, time);
      return null;
    } else {
      logTimedError(4000, null, time);
      return new ProcessResult(4, "ri");
    }
  }

  /**
   * Calls close on any earlier instance before replacing it, so each dropped instance is closed
   * first.
   */
  private final synchronized void initGuard(Object instantiated) {
    if (guard != null) {
      closeGuard();
    }
    guard = instantiated;
  }

  private final Object instantiate(Class<?> cls, a_2 signalRequest) {
    long time = System.currentTimeMillis();
    try {
      // The loaded class must declare a constructor taking exactly (Context, String, byte[],
      // Object, Bundle, int). The call passes signalRequest.a() as the byte array and a new empty
      // Bundle.
      Constructor<?> constructor =
          cls.getDeclaredConstructor(Context.class, String.class, byte[].class,
              Object.class, Bundle.class, Integer.TYPE);
      Object instantiated =
          constructor.newInstance(context, "msa-r", signalRequest.a(),
              null, new Bundle(), 2);
      return instantiated;
    } catch (IllegalAccessException e) {
      reportError(2004, time, e);
      return null;
    } catch (InstantiationException e) {
      reportError(2004, time, e);
      return null;
    } catch (NoSuchMethodException e) {
      reportError(2004, time, e);
      return null;
    } catch (InvocationTargetException e) {
      reportError(2004, time, e);
      return null;
    }
  }

  public a_2 getSignalRequest() {
    return signalRequest;
  }

  /**
   * Synchronized like reportTouch and closeGuard, so signal requests, touches and closing never
   * run at the same time on one engine.
   */
  public synchronized String getSignal(Context context, String appId) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("ctx", context);
    arguments.put("aid", appId);
    return encode(runSignal(null, arguments));
  }

  public synchronized String getSignalWithView(
      Context context, String appId, View view, Activity activity) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("ctx", context);
    arguments.put("aid", appId);
    arguments.put("view", view);
    arguments.put("act", activity);
    return encode(runSignal(null, arguments));
  }

  public synchronized String getSignalWithClick(
      Context context,
      String appId,
      String click,
      View view,
      Activity activity) {
    // clickString is the only key added beyond those of getSignalWithView.
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("ctx", context);
    arguments.put("clickString", click);
    arguments.put("aid", appId);
    arguments.put("view", view);
    arguments.put("act", activity);

    return encode(runSignal(null, arguments));
  }

  public boolean runInit(Object guard) {
    long time = System.currentTimeMillis();
    Class<?> guardClass = guard.getClass();
    boolean initialized;
    try {
      // getDeclaredMethod finds only a no-argument "init" declared on the class itself, not an
      // inherited one. A lookup or invocation failure is reported as 2001 and treated as false.
      Method initMethod = guardClass.getDeclaredMethod("init");
      initialized = (Boolean) initMethod.invoke(guard);
    } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
      reportError(2001, time, e);
      return false;
    }
    return initialized;
  }

  public synchronized void closeGuard() {
    long time = System.currentTimeMillis();
    try {
      // A null guard throws here and is caught below like any other failure, reported as 2003;
      // success is logged as 3001.
      Class<?> cls = guard.getClass();
      Method closeMethod = cls.getDeclaredMethod("close");
      closeMethod.invoke(guard);
      logTimedError(3001, null, time);
    } catch (Exception e) {
      reportError(2003, time, e);
    }
  }

  /**
   * The inner catch covers calling "lcs" and the outer one covers finding it. Both report 2006 and
   * return 0, so a failed read counts as zero and initialize goes on to store the instance.
   */
  private final synchronized int readLcs(Object guard) {
    long time = System.currentTimeMillis();
    Class<?> guardClass = guard.getClass();
    try {
      Method lcsMethod = guardClass.getDeclaredMethod("lcs");
      int lcs;
      try {
        lcs = (Integer) lcsMethod.invoke(guard);
      } catch (Exception e) {
        reportError(2006, time, e);
        lcs = 0;
      }
      return lcs;
    } catch (Exception e) {
      reportError(2006, time, e);
    }
    return 0;
  }

  public synchronized void reportTouch(String appId, MotionEvent touch) {
    long time = System.currentTimeMillis();
    try {
      Class<?> guardClass = guard.getClass();
      // Only the three reflective exceptions are caught and reported as 2005; success is logged as
      // 3003.
      Method methodTouch = guardClass.getDeclaredMethod("he", Map.class);

      Map<String, Object> map = new HashMap<>();
      map.put("aid", appId);
      map.put("evt", touch);
      methodTouch.invoke(guard, map);
      logTimedError(3003, null, time);
    } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
      reportError(2005, time, e);
    }
  }

  private final byte[] runSignal(Map<String, String> extras, Map<String, Object> arguments) {
    long time = System.currentTimeMillis();
    byte[] signalEnc = null;
    // With no guard yet, this returns null without logging anything, and encode passes that null
    // on to the caller.
    if (guard == null) {
      return null;
    }
    try {
      Class<?> guardClass = guard.getClass();
      Method signalMethod =
          guardClass.getDeclaredMethod("xss", Map.class, Map.class);
      signalEnc = (byte[]) signalMethod.invoke(guard, null, arguments);
    } catch (IllegalAccessException e) {
      reportError(2007, time, e);
    } catch (NoSuchMethodException e) {
      reportError(2007, time, e);
    } catch (InvocationTargetException e) {
      reportError(2007, time, e);
    }

    return signalEnc;
  }

  private static String encode(byte[] bytes) {
    // Null bytes map to null, so every getSignal variant returns null when no signal was produced.
    if (bytes == null) {
      return null;
    }
    return Base64.encodeToString(bytes, 11);
  }

  private void reportError(int type, long time, Exception exception) {
    logTimedError(type, exception, time);
  }

  /**
   * Successes also pass through here, with a null exception. Latency is the current time minus the
   * start: a step started at 1000 ms and logged at 1250 ms reports 250.
   */
  private void logTimedError(int type, Exception exception, long time) {
    logger.logException(type, System.currentTimeMillis() - time, exception);
  }
}
