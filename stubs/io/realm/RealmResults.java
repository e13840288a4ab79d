// Stand-in for Realm-Java's RealmResults (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found, in order: the stored instances themselves. A read-only list taken
 * when the query ran; it does not follow later changes, except that deleteAllFromRealm empties it.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        synchronized (Realm.LOCK) {
            return objects.get(index);
        }
    }

    @Override
    public int size() {
        synchronized (Realm.LOCK) {
            return objects.size();
        }
    }

    /** Removes these objects from the store; needs a write transaction. Returns whether any was removed. */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.LOCK) {
            Realm.checkInTransaction();
            boolean removed = Realm.removeAll(objects);
            objects.clear();
            return removed;
        }
    }
}
