/*
 * Getter and setter pairs for a rule's change flag and amount, its refund flag and amount, and its
 * currency. They are named in Realm's realmGet$ and realmSet$ proxy style.
 */
package unnamed;

/**
 * Accessors of Rules, as Realm's annotation processor would generate them.
 */
public interface RulesRealmInterface {

    boolean realmGet$isChange();
    double realmGet$changeAmount();
    boolean realmGet$isRefund();
    double realmGet$refundAmount();
    String realmGet$currency();
    void realmSet$isChange(boolean isChange);
    void realmSet$changeAmount(double changeAmount);
    void realmSet$isRefund(boolean isRefund);
    void realmSet$refundAmount(double refundAmount);
    void realmSet$currency(String currency);
}
