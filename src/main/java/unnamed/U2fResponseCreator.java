/*
 * Rebuilds a U2F common object from a SafeParcel-encoded Parcel by reading its fields one by one,
 * and creates typed arrays of it for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

public final class U2fResponseCreator implements Parcelable.Creator<com.google.android.gms.fido.u2f.api.common.a>
{
    @Override
    public com.google.android.gms.fido.u2f.api.common.a createFromParcel(final Parcel parcel) {
        // validateObjectHeader reads the object header and returns the end offset; the loop below
        // consumes fields until the read position reaches it.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        byte[] bytes = null;
        String stringValue = null;
        ArrayList transports = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            // Field ids map as follows: 1 is the version int, 2 the byte array, 3 the string and 4
            // the Transport list. A repeated id overwrites the earlier value, and an absent field
            // keeps 0 or null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are skipped by their encoded size, so extra fields do
                            // not break parsing.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        }
                        else {
                            transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                        }
                    }
                    else {
                        stringValue = SafeParcelReader.createString(parcel, header);
                    }
                }
                else {
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                }
            }
            else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // ensureAtEnd throws if the loop stopped anywhere other than end, for example after a
        // field ran past the object bounds.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new com.google.android.gms.fido.u2f.api.common.a(versionCode, bytes, stringValue, transports);
    }
    
    @Override
    public com.google.android.gms.fido.u2f.api.common.a[] newArray(final int size) {
        return new com.google.android.gms.fido.u2f.api.common.a[size];
    }
}
