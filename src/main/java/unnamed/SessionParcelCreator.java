/*
 * Rebuilds a SessionParcel from the SafeParcel layout. After the header it reads tagged fields
 * until the object's end position. It keeps one string, one IBinder and four booleans, which stay
 * null or false when their field is absent. It passes them to the constructor in field-id order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads what SessionParcel.writeToParcel writes: ids 1 to 6, in any order; unknown ids are skipped.
 */
public final class SessionParcelCreator implements Parcelable.Creator<SessionParcel> {

    @Override
    public SessionParcel createFromParcel(Parcel parcel) {
        // This is an end position, not a length: the loop runs while dataPosition is below it.
        int parcelSize = SafeParcelReader.validateObjectHeader(parcel);
        String sessionId = null;
        boolean logging = false;
        boolean debug = false;
        IBinder contextBinder = null;
        boolean active = false;
        boolean secure = false;
        // A repeated id overwrites the earlier value. Booleans with ids 2, 3, 5 and 6 stay false
        // when absent.
        while (parcel.dataPosition() < parcelSize) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    sessionId = SafeParcelReader.createString(parcel, field);
                    break;
                case 2:
                    logging = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 3:
                    debug = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 4:
                    contextBinder = SafeParcelReader.readIBinder(parcel, field);
                    break;
                case 5:
                    active = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 6:
                    secure = SafeParcelReader.readBoolean(parcel, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
            }
        }
        // Fails with a parse exception unless reading ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, parcelSize);
        return new SessionParcel(sessionId, logging, debug, contextBinder, active, secure);
    }

    @Override
    public SessionParcel[] newArray(int size) {
        return new SessionParcel[size];
    }
}
