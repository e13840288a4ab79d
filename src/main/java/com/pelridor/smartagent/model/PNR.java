/*
 * Holds a PNR's identifier, pcc, creator and ticketed flag as a Realm model read from JSON by
 * Gson. Equality and hashing cover all four values through the realmGet$ accessors and need the
 * same runtime class on both sides.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.internal.RealmObjectProxy;
import unnamed.PNRRealmProxyInterface;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

public class PNR implements RealmModel, PNRRealmProxyInterface {

    @SerializedName("pcc")
    public String pcc;

    @SerializedName("creator")
    public String creator;

    @SerializedName("id")
    public String id;

    /**
     * Primitive boolean, so a missing is_ticketed key in the JSON leaves it false.
     */
    @SerializedName("is_ticketed")
    public boolean isTicketed;

    public PNR() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a subclass instance from ever equaling a plain PNR.
        if (o == null || getClass() != o.getClass()) return false;
        PNR pnr = (PNR) o;
        // The primitive flag is compared first with ==, so a mismatch there ends the check before
        // any string is compared; null strings match only other nulls.
        return
                realmGet$isTicketed() == pnr.realmGet$isTicketed() &&
                        Objects.equals(realmGet$id(), pnr.realmGet$id()) &&
                        Objects.equals(realmGet$pcc(), pnr.realmGet$pcc()) &&
                        Objects.equals(realmGet$creator(), pnr.realmGet$creator());
    }

    @Override
    public int hashCode() {

        // Objects.hash boxes the boolean and hashes the same four values equals uses.
        return Objects.hash(realmGet$id(), realmGet$pcc(), realmGet$creator(), realmGet$isTicketed());
    }

    @Override
    public String realmGet$creator() {
        return creator;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isTicketed() {
        return isTicketed;
    }

    @Override
    public String realmGet$pcc() {
        return pcc;
    }

    @Override
    public void realmSet$creator(String creator) {
        this.creator = creator;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isTicketed(boolean isTicketed) {
        this.isTicketed = isTicketed;
    }

    @Override
    public void realmSet$pcc(String pcc) {
        this.pcc = pcc;
    }
}
