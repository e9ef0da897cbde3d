/*
 * Binder interface for a single remote call, getInstallReferrer, which takes and returns a Bundle.
 * asInterface returns null for a null binder, returns the object itself when queryLocalInterface
 * finds an implementation in this process, and otherwise wraps the binder in an
 * InstallReferrerProxy. The proxy writes the descriptor token and the Bundle into a request
 * parcel, sends it through RemoteInterfaceProxy.transact, reads the reply Bundle and recycles the
 * reply.
 */
package app.vendor.services.referrer.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.vendor.services.binder.ParcelHelper;
import app.vendor.services.binder.RemoteBinderStub;
import app.vendor.services.binder.RemoteInterfaceProxy;

/** Provides access to the install referrer. */
abstract public interface InstallReferrerService extends IInterface {

  public abstract Bundle getInstallReferrer(Bundle parameters) throws RemoteException;

  public abstract class InstallReferrerStub extends RemoteBinderStub implements InstallReferrerService {

    public static InstallReferrerService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // This descriptor literal must stay identical to the one in the proxy constructor, because
      // the local lookup and the interface token written into every request use separate copies.
      IInterface iface = binder.queryLocalInterface(
          "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      if (iface instanceof InstallReferrerService) {
        return (InstallReferrerService) iface;
      }
      return new InstallReferrerProxy(binder);
    }

    public static class InstallReferrerProxy extends RemoteInterfaceProxy
        implements InstallReferrerService {

      InstallReferrerProxy(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      }

      @Override
      public final Bundle getInstallReferrer(Bundle parameters) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeParcelable(data, parameters);
        Parcel reply = transact(data);
        Bundle bundle = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
        // transact has already recycled the request parcel; recycling the reply once the Bundle is
        // read is this method's job.
        reply.recycle();
        return bundle;
      }
    }
  }
}
