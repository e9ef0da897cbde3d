/*
 * Subclasses serve as both the IInterface and its IBinder, because asBinder returns the same
 * object.
 */
package app.vendor.services.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base class for the local side of an {@code IInterface}: the binder is the stub itself.
 */
public class RemoteBinderStub extends Binder implements IInterface {

  @Override
  public IBinder asBinder() {
    return this;
  }
}
