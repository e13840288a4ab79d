package unnamed;

import io.realm.internal.core.NativeRealmAny;

/**
 * Equality and hash follow the wrapped value. equals also requires the same concrete class, so two
 * subclasses holding equal values are not equal.
 */
public abstract class RealmAnyValue extends AnyValueOperator {
    public final Object value;

    /**
     * Returns the currently stored value as type {@code T}.
     *
     * @return the currently stored value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAs(Class<T> clazz) {
        // Throws ClassCastException if the value is not a T; a null value is returned as null.
        return clazz.cast(value);
    }


    public RealmAnyValue(Object value, AnyValue.Type anyType) {
        super(anyType);
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }

        RealmAnyValue other = (RealmAnyValue) obj;
        return value == null ? other.value == null : value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }

    public RealmAnyValue(Object value, AnyValue.Type anyType, NativeRealmAny nativeRealmAny) {
        super(anyType, nativeRealmAny);
        this.value = value;
    }
}
