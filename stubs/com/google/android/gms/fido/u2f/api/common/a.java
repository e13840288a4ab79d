// Stand-in for com.google.android.gms.fido.u2f.api.common.a (play-services-fido's key handle): not served; only the members U2fResponseCreator calls. See README.
package com.google.android.gms.fido.u2f.api.common;

import com.google.android.gms.fido.common.Transport;

import java.util.List;

public final class a {
    public a(int versionCode, byte[] bytes, String stringValue, List<Transport> transports) {
    }
}
