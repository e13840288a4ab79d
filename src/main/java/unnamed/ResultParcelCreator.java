/*
 * Rebuilds a ResultParcel from the SafeParcel layout of Play services. It reads the object header,
 * then walks tagged fields up to the object's end. Each value it recognises goes into a local that
 * starts at zero or null. At the end it passes them to the constructor in the constructor's own
 * order, with version first.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what ResultParcel.writeToParcel writes: ids 1 to 5 and 1000, in any order; unknown ids are
 * skipped.
 */
public final class ResultParcelCreator implements Parcelable.Creator<ResultParcel> {

    @Override
    public ResultParcel createFromParcel(Parcel parcel) {
        // Despite its name, this holds the absolute data position where the object ends, since the
        // loop compares it with dataPosition.
        int parcelSize = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int type = 0;
        PendingIntent pendingIntent = null;
        int flags = 0;
        Bundle extras = null;
        byte[] payload = null;
        // Each field header carries its id and length. A repeated id overwrites the value read
        // earlier.
        while (parcel.dataPosition() < parcelSize) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, field, PendingIntent.CREATOR);
                    break;
                case 3:
                    flags = SafeParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(parcel, field);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(parcel, field);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(parcel, field);
                    break;
                default:
                    // Skipping by the length in the header lets parcels with extra ids still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }
        // Throws a SafeParcelReader parse exception unless reading stopped exactly at the object's
        // end.
        SafeParcelReader.ensureAtEnd(parcel, parcelSize);
        return new ResultParcel(version, type, pendingIntent, flags, extras, payload);
    }

    @Override
    public ResultParcel[] newArray(int size) {
        return new ResultParcel[size];
    }
}
