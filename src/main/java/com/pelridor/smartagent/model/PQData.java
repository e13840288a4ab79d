/*
 * Holds one price quote, with last purchase and ticketing dates, current and new price, currency,
 * sequence number, command text and lists of segments and passengers, as a Realm model filled by
 * Gson. An indexed notificationId links it to a notification without acting as a key, so several
 * quotes can carry the same id. Equality and hashing cover all ten values through the realmGet$
 * accessors, the id among them.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import io.realm.RealmList;
import io.realm.annotations.Index;
import io.realm.internal.RealmObjectProxy;
import unnamed.PQDataRealmProxyInterface;
import io.realm.RealmModel;
import com.google.gson.annotations.SerializedName;

public class PQData implements RealmModel, PQDataRealmProxyInterface {

    /**
     * Its value equals the name of the notificationId field, for code that refers to that field by
     * name.
     */
    public static final String NOTIFICATION_ID = "notificationId";

    @SerializedName("last_purchase")
    public Date lastPurchase;

    @SerializedName("ticketing_date")
    public Date ticketingDate;

    /**
     * Prices are held as text, so nothing here parses them; "100.0" and "100.00" count as
     * different prices in equals.
     */
    @SerializedName("current_price")
    public String currentPrice;

    @SerializedName("new_price")
    public String newPrice;

    @SerializedName("currency")
    public String currency;

    @SerializedName("seq_num")
    public String seqNum;

    @SerializedName("cmd")
    public String cmd;

    /**
     * The JSON key is segments while the field is the singular segment, so code that uses the
     * field name has to use segment.
     */
    @SerializedName("segments")
    public RealmList<PQSegment> segment;

    @SerializedName("pax")
    public RealmList<PQPax> pax;

    /**
     * Indexed but not a primary key, so quotes sharing an id are all kept; it is 0 until set
     * because it is a primitive long.
     */
    @Index
    public long notificationId;

    public PQData() {
        // managed proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Equality includes notificationId, so identical price content under two notification ids
     * compares unequal. Dates match to the millisecond, and the lists rely on RealmList's own
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class test keeps a subclass instance from ever equaling a plain PQData with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;
        PQData pqData = (PQData) o;
        // The id is compared first with ==, so quotes with ids 7 and 8 are unequal before any
        // field is checked; null values match only nulls.
        return
                realmGet$notificationId() == pqData.realmGet$notificationId() &&
                        Objects.equals(realmGet$seqNum(), pqData.realmGet$seqNum()) &&
                        Objects.equals(realmGet$cmd(), pqData.realmGet$cmd()) &&
                        Objects.equals(realmGet$lastPurchase(), pqData.realmGet$lastPurchase()) &&
                        Objects.equals(realmGet$ticketingDate(), pqData.realmGet$ticketingDate()) &&
                        Objects.equals(realmGet$currentPrice(), pqData.realmGet$currentPrice()) &&
                        Objects.equals(realmGet$newPrice(), pqData.realmGet$newPrice()) &&
                        Objects.equals(realmGet$currency(), pqData.realmGet$currency()) &&
                        Objects.equals(realmGet$segment(), pqData.realmGet$segment()) &&
                        Objects.equals(realmGet$pax(), pqData.realmGet$pax());
    }

    @Override
    public int hashCode() {

        // Objects.hash boxes the long id and hashes the same ten values equals compares, so equal
        // quotes share a hash code.
        return Objects.hash(realmGet$notificationId(), realmGet$seqNum(), realmGet$cmd(), realmGet$lastPurchase(),
                realmGet$ticketingDate(), realmGet$currentPrice(), realmGet$newPrice(), realmGet$currency(),
                realmGet$segment(), realmGet$pax());
    }

    /**
     * The accessors read and write the public fields directly, with no check on format or null.
     */
    @Override
    public String realmGet$cmd() {
        return cmd;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public String realmGet$currentPrice() {
        return currentPrice;
    }

    @Override
    public Date realmGet$lastPurchase() {
        return lastPurchase;
    }

    @Override
    public String realmGet$newPrice() {
        return newPrice;
    }

    @Override
    public long realmGet$notificationId() {
        return notificationId;
    }

    @Override
    public RealmList<PQPax> realmGet$pax() {
        return pax;
    }

    @Override
    public RealmList<PQSegment> realmGet$segment() {
        return segment;
    }

    @Override
    public String realmGet$seqNum() {
        return seqNum;
    }

    @Override
    public Date realmGet$ticketingDate() {
        return ticketingDate;
    }

    @Override
    public void realmSet$cmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public void realmSet$currentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    @Override
    public void realmSet$lastPurchase(Date lastPurchase) {
        this.lastPurchase = lastPurchase;
    }

    @Override
    public void realmSet$newPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    @Override
    public void realmSet$notificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Both list setters take a raw RealmList, so the element type is not checked when one is
     * assigned.
     */
    @Override
    public void realmSet$pax(RealmList pax) {
        this.pax = pax;
    }

    @Override
    public void realmSet$segment(RealmList segment) {
        this.segment = segment;
    }

    @Override
    public void realmSet$seqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    @Override
    public void realmSet$ticketingDate(Date ticketingDate) {
        this.ticketingDate = ticketingDate;
    }
}
