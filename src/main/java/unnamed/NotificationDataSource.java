/*
 * Declares the local store's operations. Saves and deletes are synchronous. Reads come either
 * blocking (findDetails, findDeletedIds) or as RxJava 1 Observables whose names end in Async. Five
 * of the save and delete calls take a broadcast flag, and notifyStorageUpdated, notifyListTypes
 * and withReload also concern the store's broadcasts. Notifications can be removed in two ways: by
 * ids or by type and subtype, or only marked deleted by ids, and the find methods for deleted ids
 * return lists of ids.
 */
package unnamed;

import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PotentialProfit;

import java.util.List;

import rx.Observable;

/**
 * The local store of notifications, their details, PQ data, fare bases and profits.
 */
public interface NotificationDataSource {

    Observable<Notification> findNotificationAsync(long id);

    void clear();

    void deleteProfits(String period);

    void deleteByIdList(List<Long> idList, boolean broadcast);

    void markDeletedByIds(List<Long> idList, boolean broadcast);

    void deleteByType(String type, String subtype, boolean broadcast);

    void saveDetails(NotificationDetails notificationDetails);

    void saveNotifications(List<Notification> notifications, boolean broadcast);

    void saveNotification(Notification notification);

    void savePQData(long notificationId, List<PQData> data);

    void notifyStorageUpdated(String type);

    /**
     * The same four values, notificationId, seqNum, segmentId and flightClass, are the ones
     * findFarebasisAsync takes to look a fare basis up.
     */
    void saveFarebasis(long notificationId, String seqNum, String segmentId, String flightClass, Farebasis farebasis);

    void savePotentialProfitList(List<PotentialProfit> profits, boolean broadcast);

    Observable<List<PotentialProfit>> findProfitsAsync(String period);

    Observable<List<PQData>> findPQDataAsync(long notificationId);

    Observable<List<Long>> findDeletedIdsAsync();

    NotificationDetails findDetails(long id);

    Observable<NotificationDetails> findDetailsAsync(long id);

    Observable<Farebasis> findFarebasisAsync(long notificationId, String seqNum, String segmentId, String flightClass);

    Observable<List<Notification>> listNotificationsAsync(String type, String subtype, int resultLimit);

    Observable<List<Notification>> searchNotificationsAsync(String type, String subtype, String query, int resultLimit);

    List<Long> findDeletedIds();

    /**
     * Takes a list of notifications rather than a type, unlike notifyStorageUpdated.
     */
    void notifyListTypes(List<Notification> results);

    /**
     * The next round of storage broadcasts carries reload=true.
     */
    NotificationDataSource withReload();
}
