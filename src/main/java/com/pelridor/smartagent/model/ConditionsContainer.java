package com.pelridor.smartagent.model;

import unnamed.ConditionsContainerInterface;
import unnamed.GF;
import unnamed.fA;
import unnamed.lA;

/**
 * Has no equals or hashCode of its own, so two containers with the same penaltyRules are still
 * distinct objects.
 */
public class ConditionsContainer implements fA, ConditionsContainerInterface {

    public ConditionsContainer() {
        // Plain instances skip this call. Only a subclass that implements lA reaches it.
        if (this instanceof lA) {
            ((lA) this).b();
        }
    }

    @GF("penalty_rules")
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
