/*
 * Base class for binder proxies. A subclass gets a parcel from newRequestParcel, which already
 * carries the interface descriptor token, writes its arguments into it and passes it to transact.
 * transact sends every call with FIRST_CALL_TRANSACTION, rethrows any exception the remote side
 * wrote into the reply, and always recycles the request parcel. The reply it returns belongs to
 * the caller, who must recycle it, as InstallReferrerProxy does.
 */
package app.vendor.services.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for {@code IInterface} proxies. Subclasses should provide a custom API which issues
 * requests by using the {@link #transact} method.
 */
public class RemoteInterfaceProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected RemoteInterfaceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  protected final Parcel transact(Parcel parcel) throws RemoteException {
    Parcel response = Parcel.obtain();
    try {
      // Flag 0 makes this a two-way call that waits for the reply before readException inspects
      // it.
      binder.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, response, 0);
      response.readException();
      return response;
    } catch (RuntimeException ex) {
      response.recycle();
      throw ex;
    } finally {
      parcel.recycle();
    }
  }
}
