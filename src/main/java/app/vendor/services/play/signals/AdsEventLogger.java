/*
 * Logs timed events by building a kz record for each call and sending it once an n42 object is
 * ready. create starts building that n42 on the given executor through ContextCallable. Every
 * later logException or logResult call attaches a LogTaskContinuation to that same task, so calls
 * made before the n42 exists are deferred, not dropped. The Task<Boolean> returned for each call
 * yields true only when the n42 task succeeded.
 */
package app.vendor.services.play.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.d91;
import com.google.android.gms.internal.ads.kz;
import com.google.android.gms.internal.ads.n42;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.Executor;

public class AdsEventLogger {

  private AdsEventLogger(Context context, Executor executor, Task<n42> task) {
    this.context = context;
    this.executor = executor;
    this.task = task;
  }

  public static AdsEventLogger create(Context context, Executor executor) {
    Task<n42> task = Tasks.call(executor, new ContextCallable(context));
    return new AdsEventLogger(context, executor, task);
  }

  public Task<Boolean> logException(int event, long latency, Exception exception) {
    return log(event, latency, exception, null, null);
  }

  public Task<Boolean> logResult(
      int event, long latency, String result, Map<String, String> additionalData) {
    return log(event, latency, null, result, additionalData);
  }

  private final Task<Boolean> log(
      int event,
      long latency,
      Exception exception,
      String result,
      Map<String, String> additionalData) {
    kz.a_2 builder = kz.l();
    builder.a(context.getPackageName());
    builder.a(latency);
    if (exception != null) {
      builder.b(d91.a(exception));
      builder.c(exception.getClass().getName());
    }
    if (result != null) {
      builder.e(result);
    }
    if (additionalData != null) {
      // Adds one nested key/value entry per map key. A null map adds none, and logException always
      // passes null here.
      for (String key : additionalData.keySet()) {
        kz.b_2.a_2 keyValBuilder = kz.b_2.l();
        keyValBuilder.a(key);
        keyValBuilder.b(additionalData.get(key));
        builder.a(keyValBuilder);
      }
    }
    // continueWith runs the continuation on the executor after the n42 task completes, whether it
    // succeeded or failed; LogTaskContinuation turns a failed task into false.
    return task.continueWith(executor, new LogTaskContinuation(builder, event));
  }

  private final Context context;
  private final Executor executor;
  private final Task<n42> task;
}
