// Stand-in for Realm-Java's Case (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

/** Whether string conditions respect letter case. */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
