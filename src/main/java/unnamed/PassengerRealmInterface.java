package unnamed;

/**
 * Accessors of Passenger, as Realm's annotation processor would generate them.
 */
public interface PassengerRealmInterface {

    String realmGet$firstName();
    void realmSet$firstName(String firstName);
    String realmGet$lastName();
    void realmSet$lastName(String lastName);
    String realmGet$title();
    void realmSet$title(String title);
    String realmGet$type();
    void realmSet$type(String type);
}
