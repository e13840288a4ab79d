// Stand-in for androidx.datastore.preferences.protobuf.f (the datastore's byte string type): not served; only the members LazyTextList calls. See README.
package androidx.datastore.preferences.protobuf;

public abstract class f {
}
