/*
 * Declares Realm-style accessor pairs for a flight: airline, number, class, origin, destination,
 * status, and departure and arrival dates. There are eight pairs, and each getter has a setter of
 * the same type. Both dates are java.util.Date values.
 */
package unnamed;

import java.util.Date;

/**
 * Accessors of Flight, as Realm's annotation processor would generate them.
 */
public interface FlightRealmProxyInterface {

    String realmGet$airline();
    Date realmGet$arrivalDate();
    Date realmGet$departureDate();
    String realmGet$flightClass();
    String realmGet$flightNumber();
    String realmGet$from();
    String realmGet$status();
    String realmGet$to();
    void realmSet$airline(String airline);
    void realmSet$arrivalDate(Date arrivalDate);
    void realmSet$departureDate(Date departureDate);
    void realmSet$flightClass(String flightClass);
    void realmSet$flightNumber(String flightNumber);
    void realmSet$from(String from);
    void realmSet$status(String status);
    void realmSet$to(String to);
}
