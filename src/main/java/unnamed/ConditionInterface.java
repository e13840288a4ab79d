package unnamed;

import com.pelridor.smartagent.model.Rules;

/**
 * Accessors of Condition, as Realm's annotation processor would generate them.
 */
public interface ConditionInterface {

    Rules realmGet$beforeDept();
    Rules realmGet$afterDept();
    void realmSet$beforeDept(Rules value);
    void realmSet$afterDept(Rules value);
}
