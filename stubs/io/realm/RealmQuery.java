// Stand-in for Realm-Java's RealmQuery (io.realm): in-memory, for running the app on a JVM. See README.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A query over the stored objects of one class. Conditions are ANDed; {@link #or()} splits the
 * current group into alternatives, AND binding tighter than OR; {@link #beginGroup()} and
 * {@link #endGroup()} bracket a sub-expression that counts as one condition. Field names are Java
 * field names, read by reflection.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    /** Open groups, outermost first. */
    private final List<Group> groups = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.add(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName, String.class);
        return add(object -> Objects.equals(Realm.readField(object, field), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = field(fieldName, Long.class, long.class, Integer.class, int.class,
                Short.class, short.class, Byte.class, byte.class);
        return add(object -> {
            Object actual = Realm.readField(object, field);
            if (actual == null || value == null) {
                return actual == value;
            }
            return ((Number) actual).longValue() == value;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = field(fieldName, Boolean.class, boolean.class);
        return add(object -> Objects.equals(Realm.readField(object, field), value));
    }

    /** Whether the String field contains the value; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
        Field field = field(fieldName, String.class);
        // INSENSITIVE lowercases any letter with Locale.ROOT, where Realm folds case only for
        // Latin-1 characters.
        boolean insensitive = casing == Case.INSENSITIVE;
        String wanted = insensitive ? value.toLowerCase(Locale.ROOT) : value;
        return add(object -> {
            String actual = (String) Realm.readField(object, field);
            if (actual == null) {
                return false;
            }
            return (insensitive ? actual.toLowerCase(Locale.ROOT) : actual).contains(wanted);
        });
    }

    public RealmQuery<E> or() {
        current().or();
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup().");
        }
        Group group = groups.remove(groups.size() - 1);
        return add(group.toPredicate());
    }

    /** Stable sort by the fields in turn. A later call replaces an earlier order. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames == null || sortOrders == null || fieldNames.length == 0
                || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Field names and sort orders must be non-empty and of equal length.");
        }
        Comparator<Object> comparator = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = Realm.findField(clazz, fieldNames[i]);
            if (!field.getType().isPrimitive() && !Comparable.class.isAssignableFrom(field.getType())) {
                throw new IllegalArgumentException("Cannot sort on field '" + fieldNames[i] + "'.");
            }
            Comparator<Object> byField = (a, b) -> compareValues(Realm.readField(a, field), Realm.readField(b, field));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            comparator = comparator == null ? byField : comparator.thenComparing(byField);
        }
        order = comparator;
        return this;
    }

    /**
     * Matches are collected once, here, into a list, while Realm's RealmResults are live and
     * follow later writes. No check is made that the Realm that created the query is still open or
     * is used on its own thread, both of which Realm checks.
     */
    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup().");
        }
        Predicate<Object> condition = groups.get(0).toPredicate();
        synchronized (Realm.LOCK) {
            List<E> found = new ArrayList<>();
            for (RealmModel object : Realm.objectsOf(clazz)) {
                if (condition.test(object)) {
                    found.add(clazz.cast(object));
                }
            }
            if (order != null) {
                found.sort(order); // List.sort is stable
            }
            return new RealmResults<>(found);
        }
    }

    /** The first object found (after sorting), or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        current().add(condition);
        return this;
    }

    private Group current() {
        return groups.get(groups.size() - 1);
    }

    /** The field, checked to have one of the given types. */
    private Field field(String fieldName, Class<?>... types) {
        Field field = Realm.findField(clazz, fieldName);
        for (Class<?> type : types) {
            if (field.getType() == type) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' is of type "
                + field.getType().getSimpleName() + ", not " + types[0].getSimpleName() + ".");
    }

    /** Null first, then the natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    /** An OR of terms, each an AND of conditions. */
    private static class Group {

        private final List<List<Predicate<Object>>> terms = new ArrayList<>();

        Group() {
            terms.add(new ArrayList<>());
        }

        void add(Predicate<Object> condition) {
            terms.get(terms.size() - 1).add(condition);
        }

        void or() {
            if (terms.get(terms.size() - 1).isEmpty()) {
                throw new IllegalStateException("Missing left-hand side of OR.");
            }
            terms.add(new ArrayList<>());
        }

        /** A group with no condition matches everything. */
        Predicate<Object> toPredicate() {
            if (terms.size() > 1 && terms.get(terms.size() - 1).isEmpty()) {
                throw new IllegalStateException("Missing right-hand side of OR.");
            }
            List<List<Predicate<Object>>> fixed = new ArrayList<>();
            for (List<Predicate<Object>> term : terms) {
                fixed.add(new ArrayList<>(term));
            }
            return object -> {
                for (List<Predicate<Object>> term : fixed) {
                    if (term.stream().allMatch(condition -> condition.test(object))) {
                        return true;
                    }
                }
                return false;
            };
        }
    }
}
