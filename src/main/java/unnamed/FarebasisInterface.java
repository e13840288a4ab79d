/*
 * Declares Realm-style accessor pairs for a fare basis record: its code, flight class and penalty,
 * plus the notification id, sequence number and segment id. FarebasisPresenter looks a record up
 * by those three values together with the flight class.
 */
package unnamed;

/**
 * Accessors of Farebasis, as Realm's annotation processor would generate them.
 */
public interface FarebasisInterface {

    String realmGet$farebasis();
    String realmGet$flightClass();
    long realmGet$notificationId();
    String realmGet$penalty();
    String realmGet$segmentId();
    String realmGet$seqNum();
    void realmSet$farebasis(String farebasis);
    void realmSet$flightClass(String flightClass);
    void realmSet$notificationId(long notificationId);
    void realmSet$penalty(String penalty);
    void realmSet$segmentId(String segmentId);
    void realmSet$seqNum(String seqNum);
}
