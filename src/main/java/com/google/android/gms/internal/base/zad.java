/*
 * Defines a client-telemetry Feature at version 1, both alone and in a one-element array.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zad {
    public static final Feature zaa;
    public static final Feature[] zab;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        zaa = feature;
        zab = new Feature[]{feature};
    }
}
