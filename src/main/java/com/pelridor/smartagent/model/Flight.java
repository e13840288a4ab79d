/*
 * Holds one flight's origin, destination, departure and arrival times, number, class, status and
 * airline as a Realm model that Gson fills from JSON. Equality and hashing read all eight values
 * through the realmGet$ accessors rather than the fields, so a subclass that overrides those
 * accessors is compared by what they return.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;
import unnamed.FlightRealmProxyInterface;

public class Flight implements RealmModel, FlightRealmProxyInterface {

    /**
     * Gson matches JSON keys by these annotation values and not by the Java names, so
     * departureDate is read from the key departure, and a field can be renamed without changing
     * the JSON it reads.
     */
    @SerializedName("from")
    public String from;
    @SerializedName("to")
    public String to;
    @SerializedName("departure")
    public Date departureDate;
    @SerializedName("arrival")
    public Date arrivalDate;
    @SerializedName("flight_number")
    public String flightNumber;
    @SerializedName("flight_class")
    public String flightClass;
    @SerializedName("status")
    public String status;
    @SerializedName("airline")
    public String airline;

    public Flight() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class test means objects of different runtime classes are never equal, even
        // when every value matches.
        if (o == null || getClass() != o.getClass()) return false;
        Flight flight = (Flight) o;
        // Objects.equals treats two nulls as equal, so two flights missing the same fields still
        // match; the Date values must agree to the millisecond.
        return
                Objects.equals(realmGet$from(), flight.realmGet$from()) &&
                        Objects.equals(realmGet$to(), flight.realmGet$to()) &&
                        Objects.equals(realmGet$departureDate(), flight.realmGet$departureDate()) &&
                        Objects.equals(realmGet$arrivalDate(), flight.realmGet$arrivalDate()) &&
                        Objects.equals(realmGet$flightNumber(), flight.realmGet$flightNumber()) &&
                        Objects.equals(realmGet$flightClass(), flight.realmGet$flightClass()) &&
                        Objects.equals(realmGet$status(), flight.realmGet$status()) &&
                        Objects.equals(realmGet$airline(), flight.realmGet$airline());
    }

    @Override
    public int hashCode() {

        // Hashes exactly the eight values equals compares, so flights that are equal always get
        // the same hash code.
        return Objects.hash(realmGet$from(), realmGet$to(), realmGet$departureDate(), realmGet$arrivalDate(),
                realmGet$flightNumber(), realmGet$flightClass(), realmGet$status(), realmGet$airline());
    }

    /**
     * The accessors below read and write the public fields with no checks, so a null or any other
     * value is stored and returned as given.
     */
    @Override
    public String realmGet$airline() {
        return airline;
    }

    @Override
    public Date realmGet$arrivalDate() {
        return arrivalDate;
    }

    @Override
    public Date realmGet$departureDate() {
        return departureDate;
    }

    @Override
    public String realmGet$flightClass() {
        return flightClass;
    }

    @Override
    public String realmGet$flightNumber() {
        return flightNumber;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$to() {
        return to;
    }

    /**
     * Setters replace the field outright; because equals and hashCode depend on every field,
     * changing one while the flight sits in a HashSet or is a HashMap key leaves it under its old
     * hash.
     */
    @Override
    public void realmSet$airline(String airline) {
        this.airline = airline;
    }

    @Override
    public void realmSet$arrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    @Override
    public void realmSet$departureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    @Override
    public void realmSet$flightClass(String flightClass) {
        this.flightClass = flightClass;
    }

    @Override
    public void realmSet$flightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }
}
