/*
 * Carries an item body read from JSON: three dates, a list of Alert objects, a list of remark
 * strings, a list of segment class strings and a nested Conditions object, all persisted in Realm.
 * Every field goes into both equals and hashCode, so two payloads match only when all seven values
 * match.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.PayloadRealmInterface;

public class Payload implements RealmModel, PayloadRealmInterface {

    /**
     * The Gson configuration in use decides how the JSON date strings become Date values.
     */
    @SerializedName("last_purchase_date")
    public Date lastPurchaseDate;

    @SerializedName("ticketing_date")
    public Date ticketingDate;

    @SerializedName("void_due_date")
    public Date voidDueDate;

    @SerializedName("alerts")
    public RealmList<Alert> alerts;

    /**
     * Remarks and segment classes are kept as Realm lists of plain strings. Under equals, a null
     * list and an empty list are not equal.
     */
    @SerializedName("remarks")
    public RealmList<String> remarks;

    @SerializedName("segment_classes")
    public RealmList<String> segmentClasses;

    @SerializedName("conditions")
    public Conditions conditions;

    public Payload() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Dates match through Date.equals, which compares millisecond values, so two times on the same
     * day still differ. The lists match element by element and in order, so the same alerts in a
     * different order make the payloads unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Payload payload = (Payload) o;
        return Objects.equals(realmGet$lastPurchaseDate(), payload.realmGet$lastPurchaseDate()) &&
                Objects.equals(realmGet$ticketingDate(), payload.realmGet$ticketingDate()) &&
                Objects.equals(realmGet$voidDueDate(), payload.realmGet$voidDueDate()) &&
                Objects.equals(realmGet$alerts(), payload.realmGet$alerts()) &&
                Objects.equals(realmGet$remarks(), payload.realmGet$remarks()) &&
                Objects.equals(realmGet$segmentClasses(), payload.realmGet$segmentClasses()) &&
                Objects.equals(realmGet$conditions(), payload.realmGet$conditions());
    }

    /**
     * Hashes the same seven values that equals compares. Because the lists are included, adding or
     * removing an alert or remark changes the hash. A Payload should not be changed while it is a
     * key in a HashMap or an element of a HashSet.
     */
    @Override
    public int hashCode() {
        return Objects.hash(realmGet$lastPurchaseDate(), realmGet$ticketingDate(), realmGet$voidDueDate(),
                realmGet$alerts(), realmGet$remarks(), realmGet$segmentClasses(), realmGet$conditions());
    }

    @Override
    public Date realmGet$lastPurchaseDate() {
        return lastPurchaseDate;
    }

    @Override
    public void realmSet$lastPurchaseDate(Date lastPurchaseDate) {
        this.lastPurchaseDate = lastPurchaseDate;
    }

    @Override
    public Date realmGet$ticketingDate() {
        return ticketingDate;
    }

    @Override
    public void realmSet$ticketingDate(Date ticketingDate) {
        this.ticketingDate = ticketingDate;
    }

    @Override
    public Date realmGet$voidDueDate() {
        return voidDueDate;
    }

    @Override
    public void realmSet$voidDueDate(Date voidDueDate) {
        this.voidDueDate = voidDueDate;
    }

    /**
     * The setters take the raw RealmList type, as the interface does. Elements stay Alert here and
     * String for remarks and segment classes.
     */
    @Override
    public RealmList<Alert> realmGet$alerts() {
        return alerts;
    }

    @Override
    public void realmSet$alerts(RealmList alerts) {
        this.alerts = alerts;
    }

    @Override
    public RealmList<String> realmGet$remarks() {
        return remarks;
    }

    @Override
    public void realmSet$remarks(RealmList remarks) {
        this.remarks = remarks;
    }

    @Override
    public RealmList<String> realmGet$segmentClasses() {
        return segmentClasses;
    }

    @Override
    public void realmSet$segmentClasses(RealmList segmentClasses) {
        this.segmentClasses = segmentClasses;
    }

    @Override
    public Conditions realmGet$conditions() {
        return conditions;
    }

    @Override
    public void realmSet$conditions(Conditions conditions) {
        this.conditions = conditions;
    }

}
