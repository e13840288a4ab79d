/*
 * Rebuilds an EventRecord from a safe-parcel: the object header gives the end position, and each
 * field header before it is dispatched by id, with 1 read as the event count and 2 to 4 as the
 * timestamp, session and event byte arrays. Fields with other ids are skipped, and fields never
 * present keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelSize = SafeParcelReader.validateObjectHeader(parcel);

        long eventCount = 0;
        byte[] timestamps = null;
        byte[] sessions = null;
        byte[] events = null;

        while (parcel.dataPosition() < parcelSize) {
            int field = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    eventCount = SafeParcelReader.readLong(parcel, field);
                    break;
                case 2:
                    timestamps = SafeParcelReader.createByteArray(parcel, field);
                    break;
                case 3:
                    sessions = SafeParcelReader.createByteArray(parcel, field);
                    break;
                case 4:
                    events = SafeParcelReader.createByteArray(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }
        // Checks that reading stopped exactly at the end position the header reported.
        SafeParcelReader.ensureAtEnd(parcel, parcelSize);
        return new EventRecord(eventCount, timestamps, sessions, events);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventRecord[i];
    }
}
