/*
 * Holds a pair of PQCond objects, read from JSON under current_conds and new_conds and stored as a
 * Realm object. The constructor gives managed proxies their Realm context. equals and hashCode
 * both read the two conditions through the realmGet$ accessors, so the two methods agree with each
 * other.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.PQFareCondsRealmInterface;

public class PQFareConds extends RealmObject implements PQFareCondsRealmInterface {

    @SerializedName("current_conds")
    public PQCond currentCond;

    @SerializedName("new_conds")
    public PQCond newCond;

    /**
     * When Realm creates a managed proxy subclass, the instanceof check is true and the proxy
     * receives its object context. A plain new PQFareConds() skips that call.
     */
    public PQFareConds() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PQFareConds pqFareConds = (PQFareConds) o;
        return Objects.equals(realmGet$currentCond(), pqFareConds.realmGet$currentCond()) &&
                Objects.equals(realmGet$newCond(), pqFareConds.realmGet$newCond());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$currentCond(), realmGet$newCond());
    }

    @Override
    public PQCond realmGet$currentCond() {
        return currentCond;
    }

    @Override
    public void realmSet$currentCond(PQCond currentCond) {
        this.currentCond = currentCond;
    }

    @Override
    public PQCond realmGet$newCond() {
        return newCond;
    }

    @Override
    public void realmSet$newCond(PQCond newCond) {
        this.newCond = newCond;
    }

}
