/*
 * Gathers a PNR with its contact and lists of passengers, flights, hotels and cars into one Realm
 * model that Gson builds from nested JSON. Equality and hashing delegate to the equals and
 * hashCode of each nested object and list, so two PNRData compare equal only when the nested PNR
 * matches under PNR.equals and every other part matches under its own equals. Each getter returns
 * the stored reference itself.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.RealmList;
import io.realm.internal.RealmObjectProxy;
import unnamed.PNRDataRealmProxyInterface;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

/**
 * Groups one PNR with its contact, passengers, flights, hotels and cars; each list is held in a
 * RealmList.
 */
public class PNRData implements RealmModel, PNRDataRealmProxyInterface {

    public static final String NOTIFICATION_ID = "notificationId";

    /**
     * The nested PNR is compared through PNR.equals, which covers its id, pcc, creator and
     * ticketed flag.
     */
    @SerializedName("pnr")
    public PNR pnr;

    @SerializedName("contact")
    public Contact contact;

    /**
     * The JSON arrays passengers, flights, hotels and cars each become one of these lists; any of
     * them is null until Gson or a setter sets it.
     */
    @SerializedName("passengers")
    public RealmList<Passenger> passengers;

    @SerializedName("flights")
    public RealmList<Flight> flights;

    @SerializedName("hotels")
    public RealmList<Hotel> hotels;

    @SerializedName("cars")
    public RealmList<Car> cars;

    public PNRData() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the same runtime class, so a subclass instance is never equal to a plain
        // PNRData.
        if (o == null || getClass() != o.getClass()) return false;
        PNRData pnrData = (PNRData) o;
        // Objects.equals lets two null parts match, so two objects with no flights set still
        // compare equal on that part.
        return
                Objects.equals(realmGet$pnr(), pnrData.realmGet$pnr()) &&
                        Objects.equals(realmGet$contact(), pnrData.realmGet$contact()) &&
                        Objects.equals(realmGet$passengers(), pnrData.realmGet$passengers()) &&
                        Objects.equals(realmGet$flights(), pnrData.realmGet$flights()) &&
                        Objects.equals(realmGet$hotels(), pnrData.realmGet$hotels()) &&
                        Objects.equals(realmGet$cars(), pnrData.realmGet$cars());
    }

    @Override
    public int hashCode() {

        // Hashes the same six parts equals compares; a Flight changed inside the flights list
        // changes this hash too.
        return Objects.hash(realmGet$pnr(), realmGet$contact(), realmGet$passengers(), realmGet$flights(),
                realmGet$hotels(), realmGet$cars());
    }

    /**
     * Setters use the raw RealmList type, so the element type declared on the field is not
     * checked. A setter accepts a RealmList of any element type without a compile error.
     */
    @Override
    public RealmList<Car> realmGet$cars() {
        return cars;
    }

    @Override
    public Contact realmGet$contact() {
        return contact;
    }

    @Override
    public RealmList<Flight> realmGet$flights() {
        return flights;
    }

    @Override
    public RealmList<Hotel> realmGet$hotels() {
        return hotels;
    }

    @Override
    public RealmList<Passenger> realmGet$passengers() {
        return passengers;
    }

    @Override
    public PNR realmGet$pnr() {
        return pnr;
    }

    /**
     * Stores the passed list itself, so later changes made to that list show through
     * realmGet$cars.
     */
    @Override
    public void realmSet$cars(RealmList cars) {
        this.cars = cars;
    }

    @Override
    public void realmSet$contact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void realmSet$flights(RealmList flights) {
        this.flights = flights;
    }

    @Override
    public void realmSet$hotels(RealmList hotels) {
        this.hotels = hotels;
    }

    @Override
    public void realmSet$passengers(RealmList passengers) {
        this.passengers = passengers;
    }

    @Override
    public void realmSet$pnr(PNR pnr) {
        this.pnr = pnr;
    }
}
