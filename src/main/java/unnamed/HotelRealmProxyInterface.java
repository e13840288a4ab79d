/*
 * Declares Realm-style accessor pairs for a hotel booking: nine in all, each getter matched by a
 * setter of the same type. Cost and duration are held as text rather than numbers. HotelRow shows
 * every field except those two.
 */
package unnamed;

import java.util.Date;

/**
 * Accessors of Hotel, as Realm's annotation processor would generate them.
 */
public interface HotelRealmProxyInterface {

    String realmGet$city();
    String realmGet$cost();
    String realmGet$country();
    String realmGet$duration();
    Date realmGet$endDate();
    String realmGet$hotelName();
    String realmGet$roomType();
    Date realmGet$startDate();
    String realmGet$status();
    void realmSet$city(String city);
    void realmSet$cost(String cost);
    void realmSet$country(String country);
    void realmSet$duration(String duration);
    void realmSet$endDate(Date endDate);
    void realmSet$hotelName(String hotelName);
    void realmSet$roomType(String roomType);
    void realmSet$startDate(Date startDate);
    void realmSet$status(String status);
}
