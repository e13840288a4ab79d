/*
 * Represents one traveller, parsed from the JSON strings title, first_name, last_name and type,
 * and persisted through Realm. Equality and hashing cover all four fields. They are read through
 * the realmGet$ accessors, so a managed proxy compares on the values it has stored. No field is
 * validated, and any of them may be null.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.PassengerRealmInterface;

public class Passenger implements RealmModel, PassengerRealmInterface {

    @SerializedName("title")
    public String title;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("type")
    public String type;

    public Passenger() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Returns true when title, first name, last name and type are each equal, or each null, on
     * both sides. Two passengers with the same names but different types are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Passenger passenger = (Passenger) o;
        return Objects.equals(realmGet$title(), passenger.realmGet$title()) &&
                Objects.equals(realmGet$firstName(), passenger.realmGet$firstName()) &&
                Objects.equals(realmGet$lastName(), passenger.realmGet$lastName()) &&
                Objects.equals(realmGet$type(), passenger.realmGet$type());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$title(), realmGet$firstName(), realmGet$lastName(), realmGet$type());
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

}
