/*
 * Holds one hotel stay's location, name, status, start and end dates, duration, room type and cost
 * as a Realm model that Gson fills from JSON through its SerializedName keys. Equality and hashing
 * cover all nine values and read them through the realmGet$ accessors, so the two stay consistent
 * with each other. Duration and cost are kept as text, with no parsing or range check in this
 * class.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import unnamed.HotelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

public class Hotel implements RealmModel, HotelRealmProxyInterface {

    /**
     * Each annotation names the JSON key Gson reads; hotelName comes from hotel_name and roomType
     * from room_type, while startDate and endDate come from start and end.
     */
    @SerializedName("country")
    public String country;

    @SerializedName("city")
    public String city;

    @SerializedName("hotel_name")
    public String hotelName;

    @SerializedName("status")
    public String status;

    @SerializedName("start")
    public Date startDate;

    @SerializedName("end")
    public Date endDate;

    /**
     * Kept as a String, so equals compares text: a duration of "3" and one of "03" count as
     * different.
     */
    @SerializedName("duration")
    public String duration;

    @SerializedName("room_type")
    public String roomType;

    /**
     * Also text with no currency or number format applied, so "100" and "100.00" are unequal
     * costs.
     */
    @SerializedName("cost")
    public String cost;

    public Hotel() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the same runtime class means a subclass instance never equals a plain Hotel,
        // even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        Hotel hotel = (Hotel) o;
        // Null fields on both sides match because Objects.equals treats two nulls as equal; the
        // two dates must agree to the millisecond.
        return
                Objects.equals(realmGet$country(), hotel.realmGet$country()) &&
                        Objects.equals(realmGet$city(), hotel.realmGet$city()) &&
                        Objects.equals(realmGet$hotelName(), hotel.realmGet$hotelName()) &&
                        Objects.equals(realmGet$status(), hotel.realmGet$status()) &&
                        Objects.equals(realmGet$startDate(), hotel.realmGet$startDate()) &&
                        Objects.equals(realmGet$endDate(), hotel.realmGet$endDate()) &&
                        Objects.equals(realmGet$duration(), hotel.realmGet$duration()) &&
                        Objects.equals(realmGet$roomType(), hotel.realmGet$roomType()) &&
                        Objects.equals(realmGet$cost(), hotel.realmGet$cost());
    }

    @Override
    public int hashCode() {

        // Uses the same nine values, in any order, that equals compares, so hotels that are equal
        // always share a hash code.
        return Objects.hash(realmGet$country(), realmGet$city(), realmGet$hotelName(), realmGet$status(),
                realmGet$startDate(), realmGet$endDate(), realmGet$duration(), realmGet$roomType(), realmGet$cost());
    }

    /**
     * The accessors read and write the public fields directly, storing null or any string as given
     * with no validation.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$cost() {
        return cost;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$hotelName() {
        return hotelName;
    }

    @Override
    public String realmGet$roomType() {
        return roomType;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    /**
     * Setting any field changes the hash code, so a hotel should not be changed while it is held
     * as a key in a hash-based collection.
     */
    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$cost(String cost) {
        this.cost = cost;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$hotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    @Override
    public void realmSet$roomType(String roomType) {
        this.roomType = roomType;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
