/*
 * Contract for what the app asks of the server account. It covers configuration and the
 * test-server check, registration and unregistration, the push token, sign-out and the stored
 * user. Server work is returned as RxJava Observables for notifications, counts, profits, fare
 * bases, PQ data, share text, pending operations and version checks, and callers choose the
 * schedulers.
 */
package unnamed;

import android.content.Context;

import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.api.response.NotificationResponse;
import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PotentialProfit;
import com.pelridor.smartagent.model.User;

import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * The server account and its API: registration, the push token and every server request.
 */
public interface AgentRepository {

    void configure(Context context, String serverAddress);

    boolean isTestServer();

    Observable<Void> register(String phoneNumber, String email, String name);

    void saveNotificationToken(String token);

    void signOut();

    String getServerAddress();

    /**
     * offset and limit page through the list, so callers ask for one slice at a time.
     */
    Observable<List<Notification>> loadNotifications(String groupBy, String type, int offset, int limit);

    Observable<Void> sendNotificationToken(boolean forceUpdate);

    Observable<CountResponse> loadUnreadCount();

    Observable<List<PotentialProfit>> loadPotentialProfits(Date fromDate);

    Observable<String> loadShareText(long id);

    Observable<List<Long>> removeNotifications(List<Long> notificationIds);

    Observable<NotificationResponse> loadNotification(long id);

    Observable<NotificationResponse> executePendingOperation(long id, String op);

    Observable<Farebasis> loadFarebasis(long id, String seqNum, String segmentId, String flightClass);

    Observable<List<PQData>> loadPQData(long notificationId);

    Observable<Void> unregister();

    Observable<String> checkNewVersion();

    /**
     * May return null when no user is stored, which AccountSettingsFragment checks before filling
     * its fields.
     */
    User getUser();
}
