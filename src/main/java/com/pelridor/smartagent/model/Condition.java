/*
 * Pair of penalty Rules read from the JSON keys before_dept and after_dept, storable as a Realm
 * model. The accessors only read and write the two fields. Equality and hashing combine both Rules
 * values, so they depend on how Rules defines equals and hashCode.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import unnamed.ConditionInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class Condition implements RealmModel, ConditionInterface {

    public Condition() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The two fields are package-private. Code outside this package reaches them only through the
     * realmGet$ and realmSet$ accessors.
     */
    @SerializedName("before_dept")
    Rules beforeDept;

    @SerializedName("after_dept")
    Rules afterDept;

    @Override
    public Rules realmGet$beforeDept() {
        return beforeDept;
    }

    @Override
    public Rules realmGet$afterDept() {
        return afterDept;
    }

    @Override
    public void realmSet$beforeDept(Rules value) {
        beforeDept = value;
    }

    @Override
    public void realmSet$afterDept(Rules value) {
        afterDept = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Condition condition = (Condition) o;
        // Both Rules values must be equal under Objects.equals, where two nulls count as equal.
        return Objects.equals(realmGet$beforeDept(), condition.realmGet$beforeDept()) &&
                Objects.equals(realmGet$afterDept(), condition.realmGet$afterDept());
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same two accessor values that equals compares, with a null value
        // contributing 0.
        return Objects.hash(realmGet$beforeDept(), realmGet$afterDept());
    }
}
