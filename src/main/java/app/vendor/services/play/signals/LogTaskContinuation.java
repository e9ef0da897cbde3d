package app.vendor.services.play.signals;

import com.google.android.gms.internal.ads.gl1;
import com.google.android.gms.internal.ads.kz;
import com.google.android.gms.internal.ads.n42;
import com.google.android.gms.internal.ads.r42;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Sends the built event with its event code once the client task has succeeded.
 */
final class LogTaskContinuation implements Continuation<n42, Boolean> {

  private final kz.a_2 builder;

  private final int code;

  @Override
  public final Boolean then(Task<n42> task) {
    // The builder stays unbuilt until the client task has completed.
    gl1.b_2 builder = this.builder;
    int code = this.code;
    // The event is built and sent with its code only when task.isSuccessful() holds. Otherwise nothing is
    // sent and the method returns false.
    if (task.isSuccessful()) {
      r42 client = task.getResult().a(((kz) builder.j()).b());
      client.b(code);
      client.a();
      return true;
    }
    return false;
  }

  LogTaskContinuation(kz.a_2 builder, int code) {
    this.builder = builder;
    this.code = code;
  }
}
