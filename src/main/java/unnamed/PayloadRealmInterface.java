/*
 * Declares Realm getter and setter pairs for a Payload's three dates, its alerts, its remark and
 * segment-class string lists, and its conditions object.
 */
package unnamed;

import com.pelridor.smartagent.model.Alert;
import com.pelridor.smartagent.model.Conditions;
import io.realm.RealmList;
import java.util.Date;

/**
 * Accessors of Payload, as Realm's annotation processor would generate them.
 */
public interface PayloadRealmInterface {

    Date realmGet$lastPurchaseDate();
    void realmSet$lastPurchaseDate(Date lastPurchaseDate);
    Date realmGet$ticketingDate();
    void realmSet$ticketingDate(Date ticketingDate);
    Date realmGet$voidDueDate();
    void realmSet$voidDueDate(Date voidDueDate);
    RealmList<Alert> realmGet$alerts();
    /**
     * The list setters take a raw RealmList while the getters return typed lists.
     */
    void realmSet$alerts(RealmList alerts);
    RealmList<String> realmGet$remarks();
    void realmSet$remarks(RealmList remarks);
    RealmList<String> realmGet$segmentClasses();
    void realmSet$segmentClasses(RealmList segmentClasses);
    Conditions realmGet$conditions();
    void realmSet$conditions(Conditions conditions);
}
