package unnamed;

import com.pelridor.smartagent.model.Condition;

/**
 * Accessors of ConditionsContainer, as Realm's annotation processor would generate them.
 */
public interface ConditionsContainerInterface {

    Condition realmGet$penaltyRules();
    void realmSet$penaltyRules(Condition value);
}
