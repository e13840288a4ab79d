package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import unnamed.PQCondRealmProxyInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Adds flight class, bag and fare basis strings to RealmObject.
 */
public class PQCond extends RealmObject implements PQCondRealmProxyInterface {

    @SerializedName("flight_class")
    public String flightClass;

    @SerializedName("bag")
    public String bag;

    @SerializedName("farebasis")
    public String farebasis;

    public PQCond() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Compares only the three fields declared here and ignores any state held in RealmObject, so
     * conditions that differ only there are equal. The getClass test keeps subclasses apart.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PQCond pqCond = (PQCond) o;
        return
                Objects.equals(realmGet$flightClass(), pqCond.realmGet$flightClass()) &&
                        Objects.equals(realmGet$bag(), pqCond.realmGet$bag()) &&
                        Objects.equals(realmGet$farebasis(), pqCond.realmGet$farebasis());
    }

    /**
     * Hashes the same three fields as equals, so base-class state never affects the hash.
     */
    @Override
    public int hashCode() {

        return Objects.hash(realmGet$flightClass(), realmGet$bag(), realmGet$farebasis());
    }

    @Override
    public String realmGet$bag() {
        return bag;
    }

    @Override
    public String realmGet$farebasis() {
        return farebasis;
    }

    @Override
    public String realmGet$flightClass() {
        return flightClass;
    }

    @Override
    public void realmSet$bag(String bag) {
        this.bag = bag;
    }

    @Override
    public void realmSet$farebasis(String farebasis) {
        this.farebasis = farebasis;
    }

    @Override
    public void realmSet$flightClass(String flightClass) {
        this.flightClass = flightClass;
    }
}
