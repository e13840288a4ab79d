package unnamed;

/**
 * Accessors of Alert, as Realm's annotation processor would generate them.
 */
public interface AlertInterface {

    String realmGet$code();
    String realmGet$text();
    void realmSet$code(String value);
    void realmSet$text(String value);
}
