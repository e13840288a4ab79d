/*
 * Rental car record, read from JSON by Gson and storable in Realm. It holds the pickup city, the
 * pickup and return dates, the car type, the amount and the vendor. Each realmGet$ and realmSet$
 * accessor only reads or writes its own field. equals and hashCode go through those accessors, so
 * an instance whose accessors are overridden is compared by the values they return. JSON keys such
 * as pickup_city differ from field names such as city, so renaming a field keeps its JSON key only
 * through the SerializedName annotation.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import unnamed.CarInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Car implements RealmModel, CarInterface {

    @SerializedName("pickup_city")
    public String city;

    @SerializedName("pickup_date")
    public Date pickupDate;

    @SerializedName("return_date")
    public Date returnDate;

    @SerializedName("car_type")
    public String carType;

    /**
     * The amount is kept as text, so no numeric parsing or rounding is applied in this class.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("vendor")
    public String vendor;

    public Car() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public Date realmGet$pickupDate() {
        return pickupDate;
    }

    @Override
    public Date realmGet$returnDate() {
        return returnDate;
    }

    @Override
    public String realmGet$carType() {
        return carType;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$vendor() {
        return vendor;
    }

    @Override
    public void realmSet$city(String value) {
        city = value;
    }

    @Override
    public void realmSet$pickupDate(Date value) {
        pickupDate = value;
    }

    @Override
    public void realmSet$returnDate(Date value) {
        returnDate = value;
    }

    @Override
    public void realmSet$carType(String value) {
        carType = value;
    }

    @Override
    public void realmSet$amount(String value) {
        amount = value;
    }

    @Override
    public void realmSet$vendor(String value) {
        vendor = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only an object of exactly the same runtime class can be equal to this one.
        if (o == null || getClass() != o.getClass()) return false;
        Car car = (Car) o;
        // Fields are compared in declaration order, and the first mismatch returns false. The
        // dates are compared with Date.equals, which compares the millisecond instant.
        if (!Objects.equals(realmGet$city(), car.realmGet$city())) return false;
        if (!Objects.equals(realmGet$pickupDate(), car.realmGet$pickupDate()))
            return false;
        if (!Objects.equals(realmGet$returnDate(), car.realmGet$returnDate()))
            return false;
        if (!Objects.equals(realmGet$carType(), car.realmGet$carType())) return false;
        if (!Objects.equals(realmGet$amount(), car.realmGet$amount())) return false;
        return Objects.equals(realmGet$vendor(), car.realmGet$vendor());
    }

    @Override
    public int hashCode() {
        // Each of the six fields is folded in with multiplier 31, and null counts as 0. For
        // example, a Car with every field null hashes to 0.
        int result = realmGet$city() != null ? realmGet$city().hashCode() : 0;
        result = 31 * result + (realmGet$pickupDate() != null ? realmGet$pickupDate().hashCode() : 0);
        result = 31 * result + (realmGet$returnDate() != null ? realmGet$returnDate().hashCode() : 0);
        result = 31 * result + (realmGet$carType() != null ? realmGet$carType().hashCode() : 0);
        result = 31 * result + (realmGet$amount() != null ? realmGet$amount().hashCode() : 0);
        result = 31 * result + (realmGet$vendor() != null ? realmGet$vendor().hashCode() : 0);
        return result;
    }
}
