/*
 * Declares the data operations the presenters call; most return RxJava 1 Observables, which the
 * callers subscribe to on schedulers they choose. Details, PQ data, fare bases and profits each
 * come as a fetch and load pair. Lists are addressed by a category and subcategory. isListLoading
 * and isLastPageLoaded report the paging state that NotificationsPresenter checks before
 * requesting a later page.
 */
package unnamed;

import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PotentialProfit;

import java.util.List;

import rx.Observable;

/**
 * The repository the screens use: fetch* asks the server and stores the answer, load* reads the
 * local store.
 */
public interface Repository {

    Observable<Farebasis> fetchFarebasis(long notificationId, String seqNum, String segmentId, String flightClass);

    Observable<Farebasis> loadFarebasis(long notificationId, String seqNum, String segmentId, String flightClass);

    /**
     * NotificationsPresenter passes its list type and subtype here. The result becomes the list's
     * noFooter flag and also stops further page requests.
     */
    boolean isLastPageLoaded(String category, String subcategory);

    Observable<NotificationDetails> fetchDetails(Notification notification);

    Observable<NotificationDetails> loadDetails(long notificationId);

    void updateNotification(Notification notification);

    Observable<List<PQData>> loadPQData(long notificationId);

    Observable<List<PQData>> fetchPQData(long notificationId);

    Observable<Notification> loadNotification(long notificationId);

    /**
     * Runs the notification's pending operation (an OpCode) on the server.
     */
    Observable<Notification> executePendingOperation(Notification notification, String opCode);

    /**
     * Unlike loadStoredList, this takes a limit.
     */
    Observable<List<Notification>> loadList(String category, String subcategory, int limit);

    Observable<List<Notification>> loadStoredList(String category, String subcategory);

    /**
     * The Void type carries no useful value, so subscribers only learn of completion or error.
     */
    Observable<Void> deleteNotifications(List<Long> list);

    /**
     * NotificationsPresenter passes the row offset as count and 20 as limit.
     */
    Observable<List<Notification>> fetchList(String category, String subcategory, int count, int limit);

    boolean isListLoading(String category, String subcategory);

    Observable<CountResponse> fetchCounts(String category, String subcategory);

    Observable<Void> syncNotifications();

    void resetAll();

    void clear();

    Observable<Void> refresh();

    Observable<String> fetchShareText(long notificationId);

    void adjustCounts(String notificationType, boolean create);

    Observable<List<PotentialProfit>> fetchProfits(String period);

    Observable<List<PotentialProfit>> loadProfits(String period);
}
