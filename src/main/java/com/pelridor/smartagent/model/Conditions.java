/*
 * Pair of ConditionsContainer values read from the JSON keys current_conds and new_conds, storable
 * as a Realm model. The accessors only read and write the two fields. equals and hashCode combine
 * both fields through those accessors.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.ConditionsInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Conditions implements RealmModel, ConditionsInterface {

    /**
     * The two fields are package-private, so code in other packages reaches them only through the
     * accessors.
     */
    @SerializedName("current_conds")
    ConditionsContainer currentConds;

    @SerializedName("new_conds")
    ConditionsContainer newConds;

    public Conditions() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public ConditionsContainer realmGet$currentConds() {
        return currentConds;
    }

    @Override
    public ConditionsContainer realmGet$newConds() {
        return newConds;
    }

    @Override
    public void realmSet$currentConds(ConditionsContainer value) {
        currentConds = value;
    }

    @Override
    public void realmSet$newConds(ConditionsContainer value) {
        newConds = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Conditions that = (Conditions) o;
        // ConditionsContainer declares no equals of its own, so this comparison uses whatever its
        // runtime class provides, which for a plain instance is reference identity.
        return Objects.equals(realmGet$currentConds(), that.realmGet$currentConds()) &&
                Objects.equals(realmGet$newConds(), that.realmGet$newConds());
    }

    @Override
    public int hashCode() {
        // The hash comes from the same two accessor values that equals compares, which keeps the
        // two methods consistent.
        return Objects.hash(realmGet$currentConds(), realmGet$newConds());
    }
}
