/*
 * Getter and setter pairs for a car rental's city, pickup and return dates, car type, amount and
 * vendor.
 */
package unnamed;

import java.util.Date;

/**
 * Accessors of Car, as Realm's annotation processor would generate them.
 */
public interface CarInterface {

    String realmGet$city();
    Date realmGet$pickupDate();
    Date realmGet$returnDate();
    String realmGet$carType();
    /**
     * The amount is held as text, not as a number.
     */
    String realmGet$amount();
    String realmGet$vendor();
    void realmSet$city(String value);
    void realmSet$pickupDate(Date value);
    void realmSet$returnDate(Date value);
    void realmSet$carType(String value);
    void realmSet$amount(String value);
    void realmSet$vendor(String value);
}
