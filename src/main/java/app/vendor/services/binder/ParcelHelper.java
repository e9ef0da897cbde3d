/*
 * Pairs a writer and a reader for an optional Parcelable; the reader must be called at the same
 * parcel position where the writer wrote.
 */
package app.vendor.services.binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads a nullable parcelable the way AIDL does: a 0/1 presence flag, then the object.
 */
public final class ParcelHelper {

  private ParcelHelper() {}

  public static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    // A 0 flag returns null and reads nothing more; any other value hands the rest of the data to
    // the creator.
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }
}
