/*
 * Carries a session id, four flags and a Context across a binder as a safe parcel. The constructor
 * unwraps the Context from an object-wrapper binder, writeToParcel wraps it again, and CREATOR
 * rebuilds instances from a parcel.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SessionParcel extends AbstractSafeParcelable {
    public final String sessionId;
    public final boolean logging;
    public final boolean debug;
    public final Context context;
    public final boolean active;
    public final boolean secure;

    public static final Parcelable.Creator<SessionParcel> CREATOR = new SessionParcelCreator();

    public SessionParcel(String sessionId, boolean logging, boolean debug, IBinder contextBinder, boolean active, boolean secure) {
        this.sessionId = sessionId;
        this.logging = logging;
        this.debug = debug;
        // Only the binder form of the Context travels in the parcel, and it is turned back into
        // the object here.
        this.context = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(contextBinder));
        this.active = active;
        this.secure = secure;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header records the object's length when it is finished, so every field write must
        // sit between begin and finish.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        // Field numbers 1 to 6 identify each value in the parcel, so renumbering one changes what
        // a reader gets; with the false flag, a null value is left out instead of being written as
        // null.
        SafeParcelWriter.writeString(out, 1, this.sessionId, false);
        SafeParcelWriter.writeBoolean(out, 2, this.logging);
        SafeParcelWriter.writeBoolean(out, 3, this.debug);
        SafeParcelWriter.writeIBinder(out, 4, (IBinder) ObjectWrapper.wrap(this.context), false);
        SafeParcelWriter.writeBoolean(out, 5, this.active);
        SafeParcelWriter.writeBoolean(out, 6, this.secure);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }
}
