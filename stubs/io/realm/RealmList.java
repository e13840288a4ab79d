// Stand-in for Realm-Java's RealmList (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

import java.util.ArrayList;

/** A list field of a stored object; here a plain ArrayList. */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... items) {
        super();
        if (items == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        for (E item : items) {
            add(item);
        }
    }

    /** Returns the last element; throws IndexOutOfBoundsException when the list is empty. */
    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }
}
