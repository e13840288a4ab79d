// Stand-in for Realm-Java's Realm (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * A handle on the one in-memory store of the process. The store keeps, per model class, its
 * objects in insertion order. Every access is synchronized on {@link #LOCK}. Writes are allowed
 * only inside {@link #executeTransaction}, on the thread that runs it.
 */
public class Realm implements Closeable {

    /** Guards the store, the configuration and the write transaction. */
    static final Object LOCK = new Object();

    /** The stored ("managed") objects, per model class, in insertion order. Null before init. */
    private static Map<Class<?>, List<RealmModel>> store;
    private static RealmConfiguration defaultConfiguration;
    /** The thread running a transaction, or null. */
    private static Thread writer;

    private boolean closed;

    private Realm() {
    }

    /** Starts a fresh, empty store (a new init stands for a new app process). */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (LOCK) {
            store = new HashMap<>();
            defaultConfiguration = null;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (store == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.setDefaultConfiguration(RealmConfiguration)` first.");
            }
            return new Realm();
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction under the store's lock. An exception propagates; nothing is rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        synchronized (LOCK) {
            if (writer != null) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            writer = Thread.currentThread();
            try {
                transaction.execute(this);
            } finally {
                writer = null;
            }
        }
    }

    public void deleteAll() {
        checkOpen();
        synchronized (LOCK) {
            checkInTransaction();
            store.clear();
        }
    }

    /** Stores a deep copy; with a @PrimaryKey field, an object with an equal key is replaced in place. */
    public void insertOrUpdate(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkOpen();
        synchronized (LOCK) {
            checkInTransaction();
            List<RealmModel> objects = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            for (RealmModel stored : objects) {
                if (stored == object) {
                    return; // already managed
                }
            }
            RealmModel copy = deepCopy(object);
            Field key = primaryKeyField(object.getClass());
            if (key != null) {
                Object keyValue = readField(copy, key);
                for (int i = 0; i < objects.size(); i++) {
                    if (Objects.equals(readField(objects.get(i), key), keyValue)) {
                        objects.set(i, copy);
                        return;
                    }
                }
            }
            objects.add(copy);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkOpen();
        synchronized (LOCK) {
            checkInTransaction();
            for (RealmModel object : objects) {
                insertOrUpdate(object);
            }
        }
    }

    /** Returns a detached deep copy. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        checkOpen();
        synchronized (LOCK) {
            return deepCopy(realmObject);
        }
    }

    /** Returns detached deep copies, in the same order. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        checkOpen();
        synchronized (LOCK) {
            List<E> copies = new ArrayList<>();
            for (E object : realmObjects) {
                copies.add(copyFromRealm(object));
            }
            return copies;
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ----- store access for RealmQuery and RealmResults (callers hold LOCK) -----

    /** The stored objects of the class; an empty list when there are none. */
    static List<RealmModel> objectsOf(Class<?> clazz) {
        List<RealmModel> objects = store.get(clazz);
        return objects != null ? objects : new ArrayList<>(0);
    }

    /** Removes exactly these instances (by identity) from the store. Returns whether any was removed. */
    static boolean removeAll(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        boolean removed = false;
        for (RealmModel object : objects) {
            List<RealmModel> stored = store.get(object.getClass());
            if (stored == null) {
                continue;
            }
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i) == object) {
                    stored.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    static void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ----- reflection helpers -----

    /** Finds a field by Java name in the class or a superclass; IllegalArgumentException if none. */
    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object readField(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : instanceFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** All non-static fields of the class and its superclasses, made accessible. */
    private static List<Field> instanceFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static <E extends RealmModel> E deepCopy(E object) {
        return deepCopy(object, new IdentityHashMap<>());
    }

    /** Copies field by field; {@code copies} maps originals to copies so shared or cyclic links stay so. */
    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E deepCopy(E object, Map<Object, Object> copies) {
        Object done = copies.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copies.put(object, copy);
            for (Field field : instanceFields(object.getClass())) {
                field.set(copy, copyValue(field.get(object), copies));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(element instanceof RealmModel ? deepCopy((RealmModel) element, copies) : element);
            }
            return list;
        }
        if (value instanceof RealmModel) {
            return deepCopy((RealmModel) value, copies);
        }
        if (value instanceof Date) {
            return ((Date) value).clone();
        }
        return value;
    }
}
