/*
 * Holds fare rules read from JSON and stored through Realm: a change flag and amount, a refund
 * flag and amount, and a currency. The fields are package-private, so code outside this package
 * reads them through the realmGet$ accessors. Equality covers all five fields.
 */
package com.pelridor.smartagent.model;

import java.util.Objects;

import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import com.google.gson.annotations.SerializedName;
import unnamed.RulesRealmInterface;

public class Rules implements RealmModel, RulesRealmInterface {

    /**
     * When a JSON key is missing, its flag stays false and its amount stays 0.0, so an absent
     * amount cannot be told apart from a zero one.
     */
    @SerializedName("change_ind")
    boolean isChange;
    @SerializedName("change_amount")
    double changeAmount;
    @SerializedName("refund_ind")
    boolean isRefund;
    @SerializedName("refund_amount")
    double refundAmount;
    @SerializedName("currency")
    String currency;

    public Rules() {

        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

    }

    /**
     * Amounts are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ. For
     * example, change amounts of 0.0 and -0.0 make two otherwise identical rules unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rules rules = (Rules) o;
        return realmGet$isChange() == rules.realmGet$isChange() &&
                Double.compare(rules.realmGet$changeAmount(), realmGet$changeAmount()) == 0 &&
                realmGet$isRefund() == rules.realmGet$isRefund() &&
                Double.compare(rules.realmGet$refundAmount(), realmGet$refundAmount()) == 0 &&
                Objects.equals(realmGet$currency(), rules.realmGet$currency());
    }

    /**
     * Objects.hash boxes each value, and Double.hashCode also separates 0.0 from -0.0. This keeps
     * hashCode in step with the Double.compare checks in equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(realmGet$isChange(), realmGet$changeAmount(), realmGet$isRefund(), realmGet$refundAmount(), realmGet$currency());
    }

    @Override
    public boolean realmGet$isChange() {
        return isChange;
    }

    @Override
    public double realmGet$changeAmount() {
        return changeAmount;
    }

    @Override
    public boolean realmGet$isRefund() {
        return isRefund;
    }

    @Override
    public double realmGet$refundAmount() {
        return refundAmount;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$isChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Override
    public void realmSet$changeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    @Override
    public void realmSet$isRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    @Override
    public void realmSet$refundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

}
