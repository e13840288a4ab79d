// Stand-in for com.google.android.gms.fido.common.Transport (play-services-fido): not served; only the members U2fResponseCreator calls. See README.
package com.google.android.gms.fido.common;

import android.os.Parcelable;

public final class Transport {
    public static final Parcelable.Creator<Transport> CREATOR = null;
}
