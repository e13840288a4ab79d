/*
 * Declares a getter and setter pair for each of the sixteen persisted Notification fields. They
 * follow Realm's realmGet$ and realmSet$ naming, and the rest of the code reads the fields through
 * them, as PassengerRow does for passengers.
 */
package unnamed;

import java.util.Date;

/**
 * Accessors of Notification, as Realm's annotation processor would generate them.
 */
public interface NotificationRealmProxyInterface {

    boolean realmGet$alertIndicator();
    String realmGet$contactName();
    boolean realmGet$deleted();
    String realmGet$group();
    String realmGet$key();
    String realmGet$listType();
    String realmGet$message();
    String realmGet$navTo();
    /**
     * The id is a boxed Long, so it can hold null, unlike the primitive long notification ids that
     * the other interfaces and Repository take.
     */
    Long realmGet$notificationId();
    String realmGet$pnrSummary();
    String realmGet$status();
    String realmGet$subtype();
    Date realmGet$time();
    String realmGet$title();
    String realmGet$type();
    String realmGet$typeStatus();
    void realmSet$alertIndicator(boolean alertIndicator);
    void realmSet$contactName(String contactName);
    void realmSet$deleted(boolean deleted);
    void realmSet$group(String group);
    void realmSet$key(String key);
    void realmSet$listType(String listType);
    void realmSet$message(String message);
    void realmSet$navTo(String navTo);
    void realmSet$notificationId(Long notificationId);
    void realmSet$pnrSummary(String pnrSummary);
    void realmSet$status(String status);
    void realmSet$subtype(String subtype);
    void realmSet$time(Date time);
    void realmSet$title(String title);
    void realmSet$type(String type);
    void realmSet$typeStatus(String typeStatus);
}
