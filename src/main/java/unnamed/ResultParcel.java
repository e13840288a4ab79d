/*
 * Carries a result made of a type, flags, an extras Bundle, payload bytes, a PendingIntent and a
 * version. All are fixed at construction and written as a safe parcel with numbered field ids,
 * while CREATOR handles reading.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ResultParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    public final int type;

    public final int flags;

    public final Bundle extras;

    public final byte[] payload;

    public final PendingIntent pendingIntent;

    public final int version;

    /**
     * The argument order differs from the field-id order used in writeToParcel, so callers must
     * follow this signature.
     */
    public ResultParcel(int version, int type, PendingIntent pendingIntent, int flags, Bundle extras, byte[] payload) {
        this.version = version;
        this.type = type;
        this.flags = flags;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The returned position lets finishObjectHeader fill in the object's total size once all
        // the fields are written.
        int objectHeaderPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, type);
        // Here flags is the writeToParcel parameter, not the field; with writeNull false, a null
        // PendingIntent is left out instead of being written as null.
        SafeParcelWriter.writeParcelable(dest, 2, pendingIntent, flags, false);
        // this.flags selects the field, because the parameter of the same name shadows it.
        SafeParcelWriter.writeInt(dest, 3, this.flags);
        SafeParcelWriter.writeBundle(dest, 4, extras, false);
        SafeParcelWriter.writeByteArray(dest, 5, payload, false);
        // The version goes under id 1000, apart from the data fields numbered 1 to 5.
        SafeParcelWriter.writeInt(dest, 1000, version);
        SafeParcelWriter.finishObjectHeader(dest, objectHeaderPosition);
    }
}
