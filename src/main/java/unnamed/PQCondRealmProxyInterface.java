package unnamed;

/**
 * Accessors of PQCond, as Realm's annotation processor would generate them.
 */
public interface PQCondRealmProxyInterface {

    String realmGet$bag();
    String realmGet$farebasis();
    String realmGet$flightClass();
    void realmSet$bag(String bag);
    void realmSet$farebasis(String farebasis);
    void realmSet$flightClass(String flightClass);
}
