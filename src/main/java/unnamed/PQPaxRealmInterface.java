package unnamed;

/**
 * Accessors of PQPax, as Realm's annotation processor would generate them.
 */
public interface PQPaxRealmInterface {

    String realmGet$quantity();
    void realmSet$quantity(String quantity);
    String realmGet$type();
    void realmSet$type(String type);
}
