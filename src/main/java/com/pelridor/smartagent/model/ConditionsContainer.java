/*
 * Wraps one Condition, read from the JSON key penalty_rules, as a Realm model. It declares no
 * equals or hashCode, so plain instances compare by identity.
 */
package com.pelridor.smartagent.model;

import unnamed.ConditionsContainerInterface;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

public class ConditionsContainer implements RealmModel, ConditionsContainerInterface {

    public ConditionsContainer() {
        // Plain instances skip this call. Only a subclass that implements RealmObjectProxy reaches it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The field is package-private; code in other packages uses realmGet$penaltyRules and
     * realmSet$penaltyRules.
     */
    @SerializedName("penalty_rules")
    Condition penaltyRules;

    @Override
    public Condition realmGet$penaltyRules() {
        return penaltyRules;
    }

    @Override
    public void realmSet$penaltyRules(Condition value) {
        penaltyRules = value;
    }
}
