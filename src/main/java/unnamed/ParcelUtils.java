package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private ParcelUtils() {
    }


    /**
     * data must not be null, since its length is read. The read position is reset to 0 because
     * unmarshall leaves it at the end of the data.
     */
    public static <T extends ParcelableModel> T unmarshall (byte[] data, Parcelable.Creator<T> creator) {
        Checks.checkNotNull(creator);
        final Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        T model = creator.createFromParcel(parcel);
        parcel.recycle();
        return model;
    }

    public static <T extends ParcelableModel> T fromIntentExtra(Intent intent, String name, Parcelable.Creator<T> creator) {
        byte[] data = intent.getByteArrayExtra(name);
        // A missing extra yields null instead of an unmarshall of null bytes.
        if (data == null) {
            return null;
        }
        return ParcelUtils.unmarshall(data, creator);
    }

    public static <T extends ParcelableModel> T fromBase64(String base64String, Parcelable.Creator<T> creator) {
        byte[] data = Base64Codec.decode(base64String);
        return ParcelUtils.unmarshall(data, creator);
    }

    public static <T extends ParcelableModel> byte[] marshall (T model) {
        final Parcel parcel = Parcel.obtain();
        // Flags are 0, so no write options are passed to the model.
        model.writeToParcel(parcel, 0);
        byte[] array = parcel.marshall();
        parcel.recycle();
        return array;
    }

    public static <T extends ParcelableModel> void putInIntent(T model, Intent intent, String name) {
        intent.putExtra(name, marshall(model));
    }

    public static <T extends ParcelableModel> String toBase64(T model) {
        final byte[] array = marshall(model);
        return Base64Codec.encode(array);
    }

}
