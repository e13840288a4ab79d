// Stand-in for Realm-Java's Sort (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

/** Sort direction. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
