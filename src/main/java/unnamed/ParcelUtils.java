/*
 * Converts SafeParcelable models to and from byte arrays through a Parcel, then carries those
 * bytes in an Intent extra or as a Base64 string. marshall and unmarshall do the conversion, and
 * the other methods only move the resulting bytes between the array and the Intent or String.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Base64Utils;

public final class ParcelUtils {
    private ParcelUtils() {
    }


    public static <T extends SafeParcelable> T unmarshall (byte[] data, Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        final Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the position at the end of the data, so it is reset to 0 for the
        // creator to read from the start.
        parcel.setDataPosition(0);
        T model = creator.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    public static <T extends SafeParcelable> T fromIntentExtra(Intent intent, String name, Parcelable.Creator<T> creator) {
        byte[] data = intent.getByteArrayExtra(name);
        if (data == null) {
            // A missing extra gives null rather than an exception.
            return null;
        }
        return ParcelUtils.unmarshall(data, creator);
    }

    public static <T extends SafeParcelable> T fromBase64(String base64String, Parcelable.Creator<T> creator) {
        byte[] data = Base64Utils.decode(base64String);
        return ParcelUtils.unmarshall(data, creator);
    }

    public static <T extends SafeParcelable> byte[] marshall (T model) {
        final Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        byte[] array = parcel.marshall();
        parcel.recycle();
        return array;
    }

    public static <T extends SafeParcelable> void putInIntent(T model, Intent intent, String name) {
        intent.putExtra(name, marshall(model));
    }

    public static <T extends SafeParcelable> String toBase64(T model) {
        final byte[] array = marshall(model);
        return Base64Utils.encode(array);
    }

}
