package unnamed;

/**
 * Accessors of Contact, as Realm's annotation processor would generate them.
 */
public interface ContactInterface {

    String realmGet$name();
    String realmGet$phone();
    String realmGet$email();
    void realmSet$name(String value);
    void realmSet$phone(String value);
    void realmSet$email(String value);
}
