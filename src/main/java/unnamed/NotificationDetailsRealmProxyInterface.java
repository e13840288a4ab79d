package unnamed;

import com.pelridor.smartagent.model.PNRData;
import com.pelridor.smartagent.model.Payload;

/**
 * Accessors of NotificationDetails, as Realm's annotation processor would generate them.
 */
public interface NotificationDetailsRealmProxyInterface {

    PNRData realmGet$data();
    long realmGet$notificationId();
    Payload realmGet$payload();
    void realmSet$data(PNRData data);
    void realmSet$notificationId(long notificationId);
    void realmSet$payload(Payload payload);
}
