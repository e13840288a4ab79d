package unnamed;

import com.pelridor.smartagent.model.ConditionsContainer;

/**
 * Accessors of Conditions, as Realm's annotation processor would generate them.
 */
public interface ConditionsInterface {

    ConditionsContainer realmGet$currentConds();
    ConditionsContainer realmGet$newConds();
    void realmSet$currentConds(ConditionsContainer value);
    void realmSet$newConds(ConditionsContainer value);
}
