package unnamed;

/**
 * Accessors of PNR, as Realm's annotation processor would generate them.
 */
public interface PNRRealmProxyInterface {

    String realmGet$creator();
    String realmGet$id();
    boolean realmGet$isTicketed();
    String realmGet$pcc();
    void realmSet$creator(String creator);
    void realmSet$id(String id);
    void realmSet$isTicketed(boolean isTicketed);
    void realmSet$pcc(String pcc);
}
