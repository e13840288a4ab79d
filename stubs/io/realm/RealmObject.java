// Stand-in for Realm-Java's RealmObject (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

/** Base class for storable objects. */
public abstract class RealmObject implements RealmModel {
}
