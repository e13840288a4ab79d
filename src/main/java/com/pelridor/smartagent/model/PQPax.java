/*
 * Stores a passenger group as two JSON strings, quantity and type, in a Realm object whose
 * equality uses both fields. Because quantity stays a String, values such as "2" and "02" compare
 * as different.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.PQPaxRealmInterface;

public class PQPax extends RealmObject implements PQPaxRealmInterface {

    @SerializedName("quantity")
    public String quantity;

    @SerializedName("type")
    public String type;

    public PQPax() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Both fields are read through the accessors and compared null-safely by Objects.equals, so
     * two groups with a null type and the same quantity are equal. hashCode uses the same two
     * fields, which keeps it consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PQPax pqPax = (PQPax) o;
        return Objects.equals(realmGet$type(), pqPax.realmGet$type()) &&
                Objects.equals(realmGet$quantity(), pqPax.realmGet$quantity());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$type(), realmGet$quantity());
    }

    @Override
    public String realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$quantity(String quantity) {
        this.quantity = quantity;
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
