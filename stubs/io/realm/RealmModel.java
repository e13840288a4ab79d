// Stand-in for Realm-Java's RealmModel (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

/** Marker for classes the store can hold. */
public interface RealmModel {
}
