package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.Envelope;
import unnamed.ManagedObject;
import unnamed.PNRDataRealmProxyInterface;
import unnamed.RealmModel;
import unnamed.SerializedName;

/**
 * Groups one PNR with its contact, passengers, flights, hotels and cars; each list is held in an
 * Envelope.
 */
public class PNRData implements RealmModel, PNRDataRealmProxyInterface {

    public static final String NOTIFICATION_ID = "notificationId";

    @SerializedName("pnr")
    public PNR pnr;

    @SerializedName("contact")
    public Contact contact;

    @SerializedName("passengers")
    public Envelope<Passenger> passengers;

    @SerializedName("flights")
    public Envelope<Flight> flights;

    @SerializedName("hotels")
    public Envelope<Hotel> hotels;

    @SerializedName("cars")
    public Envelope<Car> cars;

    public PNRData() {
        // managed proxies need their object context set up on construction
        if (this instanceof ManagedObject) {
            ((ManagedObject) this).injectObjectContext();
        }
    }

    /**
     * Equality goes only as deep as the nested types' own equals. Two PNRData match when each of
     * the six members is null on both sides or equal by its class's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PNRData pnrData = (PNRData) o;
        return
                Objects.equals(realmGet$pnr(), pnrData.realmGet$pnr()) &&
                        Objects.equals(realmGet$contact(), pnrData.realmGet$contact()) &&
                        Objects.equals(realmGet$passengers(), pnrData.realmGet$passengers()) &&
                        Objects.equals(realmGet$flights(), pnrData.realmGet$flights()) &&
                        Objects.equals(realmGet$hotels(), pnrData.realmGet$hotels()) &&
                        Objects.equals(realmGet$cars(), pnrData.realmGet$cars());
    }

    /**
     * Hashes the six members, so any change inside the nested PNR changes this hash too.
     */
    @Override
    public int hashCode() {

        return Objects.hash(realmGet$pnr(), realmGet$contact(), realmGet$passengers(), realmGet$flights(),
                realmGet$hotels(), realmGet$cars());
    }

    /**
     * Getters and setters use the raw Envelope type, so the element type declared on the field is
     * not checked. A setter accepts an Envelope of any element type without a compile error.
     */
    @Override
    public Envelope realmGet$cars() {
        return cars;
    }

    @Override
    public Contact realmGet$contact() {
        return contact;
    }

    @Override
    public Envelope realmGet$flights() {
        return flights;
    }

    @Override
    public Envelope realmGet$hotels() {
        return hotels;
    }

    @Override
    public Envelope realmGet$passengers() {
        return passengers;
    }

    @Override
    public PNR realmGet$pnr() {
        return pnr;
    }

    @Override
    public void realmSet$cars(Envelope cars) {
        this.cars = cars;
    }

    @Override
    public void realmSet$contact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void realmSet$flights(Envelope flights) {
        this.flights = flights;
    }

    @Override
    public void realmSet$hotels(Envelope hotels) {
        this.hotels = hotels;
    }

    @Override
    public void realmSet$passengers(Envelope passengers) {
        this.passengers = passengers;
    }

    @Override
    public void realmSet$pnr(PNR pnr) {
        this.pnr = pnr;
    }
}
