// Stand-in for com.google.android.gms.internal.measurement.zznm (play-services-measurement's flag defaults): not served; only the members IntFlagProvider and ListFlagProvider call. See README.
package com.google.android.gms.internal.measurement;

public final class zznm {
    public static long zzx() {
        return 0L;
    }

    public static Object zzn() {
        return null;
    }
}
