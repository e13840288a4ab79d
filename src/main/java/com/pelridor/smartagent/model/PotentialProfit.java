/*
 * Records a profit figure together with its date, currency, PNR id and original price. It is
 * stored in Realm under an int primary key and grouped by an indexed period string. Identity rests
 * on period and date alone: equals, hashCode and generateKey use only those two fields, so profit,
 * currency and price never affect equality. The key stays 0 until generateKey runs.
 */
package com.pelridor.smartagent.model;

import java.util.Date;
import java.util.Objects;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import unnamed.PriceRecordRealm;

public class PotentialProfit implements RealmModel, PriceRecordRealm {

    /**
     * period and key have no SerializedName, so Gson maps them by their field names.
     */
    @Index
    public String period;

    @PrimaryKey
    public int key;

    @SerializedName("datetime")
    public Date date;

    @SerializedName("profit")
    public double profit;

    @SerializedName("currency")
    public String currency;

    @SerializedName("pnr_id")
    public String pnrId;

    @SerializedName("orig_price")
    public double origPrice;

    public PotentialProfit() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Sets the primary key to hashCode, which is built from period and date. For example, two
     * records with the same period and the same Date get the same key, so Realm treats them as the
     * same row. Changing period or date after this call does not update the key.
     */
    public void generateKey() {
        this.realmSet$key(hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PotentialProfit that = (PotentialProfit) o;
        return Objects.equals(realmGet$period(), that.realmGet$period()) &&
                Objects.equals(realmGet$date(), that.realmGet$date());
    }

    @Override
    public int hashCode() {
        return Objects.hash(realmGet$period(), realmGet$date());
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(int key) {
        this.key = key;
    }

    @Override
    public double realmGet$origPrice() {
        return origPrice;
    }

    @Override
    public void realmSet$origPrice(double origPrice) {
        this.origPrice = origPrice;
    }

    @Override
    public String realmGet$period() {
        return period;
    }

    @Override
    public void realmSet$period(String period) {
        this.period = period;
    }

    @Override
    public String realmGet$pnrId() {
        return pnrId;
    }

    @Override
    public void realmSet$pnrId(String pnrId) {
        this.pnrId = pnrId;
    }

    @Override
    public double realmGet$profit() {
        return profit;
    }

    @Override
    public void realmSet$profit(double profit) {
        this.profit = profit;
    }

}
