/*
 * Declares Realm getter and setter pairs for a segment's id, airline, origin and destination, plus
 * its nested fare conditions.
 */
package unnamed;

import com.pelridor.smartagent.model.PQFareConds;

/**
 * Accessors of PQSegment, as Realm's annotation processor would generate them.
 */
public interface PQSegmentRealmInterface {

    String realmGet$airline();
    void realmSet$airline(String airline);
    String realmGet$dest();
    void realmSet$dest(String dest);
    /**
     * fareConds is a single nested object, not a list.
     */
    PQFareConds realmGet$fareConds();
    void realmSet$fareConds(PQFareConds fareConds);
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$origin();
    void realmSet$origin(String origin);
}
