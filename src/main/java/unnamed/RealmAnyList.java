package unnamed;

import io.realm.internal.OsList;
import io.realm.internal.core.NativeRealmAny;

import java.util.Locale;

public final class RealmAnyList extends ManagedList<RealmAny> {
    public RealmAnyList(io.realm.a realm, OsList osList, Class<RealmAny> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    public void addItem(Object object) {
        RealmAny realmAny = (RealmAny) object;
        realmAny = RealmAnyUnmanager.unmanage(realm, realmAny);
        osList.j(realmAny.getNativeValue());
    }

    @Override
    public void checkType(Object object) {
        // Null passes the check, so null elements are accepted; only non-null values must be
        // RealmAny.
        if (object == null) {
            return;
        }

        if (!(object instanceof RealmAny)) {
            String message = String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "java.util.RealmAny",
                    object.getClass().getName());
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void insertItem(int pos, Object object) {
        // Checks pos before the native insert; setItem writes at pos without this check.
        checkIndex(pos);

        RealmAny realmAny = (RealmAny) object;
        realmAny = RealmAnyUnmanager.unmanage(realm, realmAny);
        osList.B(pos, realmAny.getNativeValue());
    }

    @Override
    public void setItem(int pos, Object object) {
        RealmAny realmAny = (RealmAny) object;
        realmAny = RealmAnyUnmanager.unmanage(realm, realmAny);
        osList.S(pos, realmAny.getNativeValue());
    }

    @Override
    public RealmAny getItem(int pos) {
        NativeRealmAny nativeRealmAny = (NativeRealmAny) osList.r(pos);
        // A null stored value is read as an empty NativeRealmAny, so getItem never returns null.
        if (nativeRealmAny == null) nativeRealmAny = new NativeRealmAny();
        return new RealmAny(RealmAnyManager.wrap(realm, nativeRealmAny));
    }
}
