package unnamed;

import com.pelridor.smartagent.model.PQCond;

/**
 * Accessors of PQFareConds, as Realm's annotation processor would generate them.
 */
public interface PQFareCondsRealmInterface {

    PQCond realmGet$currentCond();
    void realmSet$currentCond(PQCond currentCond);
    PQCond realmGet$newCond();
    void realmSet$newCond(PQCond newCond);
}
