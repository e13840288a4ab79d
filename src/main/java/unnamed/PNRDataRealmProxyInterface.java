/*
 * Declares Realm getter and setter pairs for a PNRData: its PNR and contact objects, and four
 * lists of cars, flights, hotels and passengers.
 */
package unnamed;

import com.pelridor.smartagent.model.Car;
import com.pelridor.smartagent.model.Contact;
import com.pelridor.smartagent.model.Flight;
import com.pelridor.smartagent.model.Hotel;
import com.pelridor.smartagent.model.PNR;
import com.pelridor.smartagent.model.Passenger;
import io.realm.RealmList;

/**
 * Accessors of PNRData, as Realm's annotation processor would generate them.
 */
public interface PNRDataRealmProxyInterface {

    RealmList<Car> realmGet$cars();
    Contact realmGet$contact();
    RealmList<Flight> realmGet$flights();
    RealmList<Hotel> realmGet$hotels();
    RealmList<Passenger> realmGet$passengers();
    PNR realmGet$pnr();
    /**
     * The list setters take a raw RealmList while the getters return typed ones, so a setter
     * compiles with a list of any element type.
     */
    void realmSet$cars(RealmList cars);
    void realmSet$contact(Contact contact);
    void realmSet$flights(RealmList flights);
    void realmSet$hotels(RealmList hotels);
    void realmSet$passengers(RealmList passengers);
    void realmSet$pnr(PNR pnr);
}
