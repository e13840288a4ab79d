package unnamed;

/**
 * Accessors of Event, as Realm's annotation processor would generate them.
 */
public interface EventInterface {

    String realmGet$phone();
    String realmGet$title();
    String realmGet$text();
    String realmGet$link();
    long realmGet$time();
    boolean realmGet$readed();
    void realmSet$phone(String phone);
    void realmSet$title(String title);
    void realmSet$text(String text);
    void realmSet$link(String link);
    void realmSet$time(long time);
    void realmSet$readed(boolean readed);
}
