package com.google.android.gms.internal.base;

import unnamed.ApiFeature;

public final class zad {
    public static final ApiFeature zaa;
    public static final ApiFeature[] zab;

    static {
        ApiFeature apiFeature = new ApiFeature("CLIENT_TELEMETRY", 1L);
        zaa = apiFeature;
        // zab holds the same single instance as zaa, not a copy of it.
        final ApiFeature[] instance = {apiFeature};
        zab = instance;
    }
}
