/*
 * Declares Realm getter and setter pairs for one PQData row. It holds a notification id and
 * sequence number, a command, a currency, current and new prices, last purchase and ticketing
 * dates, and lists of passengers and segments.
 */
package unnamed;

import com.pelridor.smartagent.model.PQPax;
import com.pelridor.smartagent.model.PQSegment;
import io.realm.RealmList;
import java.util.Date;

/**
 * Accessors of PQData, as Realm's annotation processor would generate them.
 */
public interface PQDataRealmProxyInterface {

    String realmGet$cmd();
    String realmGet$currency();
    /**
     * Both prices are Strings, so any comparison or arithmetic on them needs parsing first.
     */
    String realmGet$currentPrice();
    Date realmGet$lastPurchase();
    String realmGet$newPrice();
    long realmGet$notificationId();
    RealmList<PQPax> realmGet$pax();
    RealmList<PQSegment> realmGet$segment();
    String realmGet$seqNum();
    Date realmGet$ticketingDate();
    void realmSet$cmd(String cmd);
    void realmSet$currency(String currency);
    void realmSet$currentPrice(String currentPrice);
    void realmSet$lastPurchase(Date lastPurchase);
    void realmSet$newPrice(String newPrice);
    void realmSet$notificationId(long notificationId);
    /**
     * The list setters take a raw RealmList, unlike the typed getters.
     */
    void realmSet$pax(RealmList pax);
    void realmSet$segment(RealmList segment);
    void realmSet$seqNum(String seqNum);
    void realmSet$ticketingDate(Date ticketingDate);
}
