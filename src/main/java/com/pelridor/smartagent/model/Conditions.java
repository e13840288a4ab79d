package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.ConditionsInterface;
import unnamed.GF;
import unnamed.fA;
import unnamed.lA;

/**
 * Pairs the current and new conditions. ConditionsContainer itself does not override equals, so
 * containers are compared by identity.
 */
public class Conditions implements fA, ConditionsInterface {

    @GF("current_conds")
    ConditionsContainer currentConds;

    @GF("new_conds")
    ConditionsContainer newConds;

    public Conditions() {
        // Plain instances skip this call. Only a subclass that implements lA reaches it.
        if (this instanceof lA) {
            ((lA) this).b();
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
        return Objects.equals(realmGet$currentConds(), that.realmGet$currentConds()) &&
                Objects.equals(realmGet$newConds(), that.realmGet$newConds());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects give equal hashes.
        return Objects.hash(realmGet$currentConds(), realmGet$newConds());
    }
}
