// Stand-in for Realm-Java's RealmObjectProxy (io.realm.internal): in-memory, for running the app on a JVM. See README.
package io.realm.internal;

/** Never implemented in the stand-in: the store keeps plain objects, not generated proxies. */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
