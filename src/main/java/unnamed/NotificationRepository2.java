/*
 * Combines a remote API with a local notification store. Fetch methods call the API, write the
 * result through the matching apply method, then emit it or read it back from the store; load
 * methods only read the store. Fetching a list first runs syncNotifications, which sends locally
 * deleted ids to the server and removes the ids it returns, and then stores the page. In-memory
 * key sets track which lists are loading and which have reached their last page. Shared
 * NotificationCounts are set from the server or adjusted by notification type, and a call to
 * syncNotifications made while one is running does not start another.
 */
package unnamed;

import android.content.Context;

import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.api.response.NotificationResponse;
import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;
import com.pelridor.smartagent.model.PNRData;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.Payload;
import com.pelridor.smartagent.model.PotentialProfit;
import com.pelridor.smartagent.service.MessagingService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.leolin.shortcutbadger.ShortcutBadger;
import rx.Observable;

public class NotificationRepository2 implements Repository {

    public Context context;
    public AgentRepository api;
    /**
     * Keys from key() for lists whose final page has been fetched; held only in memory, so the set
     * starts empty each time the repository is created.
     */
    public Set<String> lastPageKeys;
    public NotificationDataSource database;
    /**
     * Keys of lists with a fetch in progress; removed once applyListPage has stored the page, or
     * when the fetch fails.
     */
    public Set<String> loadingListKeys;
    /**
     * True while syncNotifications is running; cleared when the sync emits or fails.
     */
    public AtomicBoolean syncing;
    public NotificationCounts counts;

    public NotificationRepository2(Context context, AgentRepository api, NotificationDataSource database) {
        this.api = api;
        this.database = database;
        this.context = context;
        this.lastPageKeys = new HashSet<>();
        this.loadingListKeys = new HashSet<>();
        this.syncing = new AtomicBoolean(false);
        counts = NotificationCounts.getInstance(context);
    }

    @Override
    public Observable<Farebasis> fetchFarebasis(long notificationId, String seqNum, String segmentId, String flightClass) {

        // The fetched value is saved under the same four values that loadFarebasis takes, and only
        // then emitted.
        return api.loadFarebasis(notificationId, seqNum, segmentId, flightClass)
                .map(fb -> applyFarebasis(notificationId, seqNum, segmentId, flightClass, fb));
    }

    public final Farebasis applyFarebasis(long notificationId, String seqNum, String segmentId, String flightClass, Farebasis fb) {

        database.saveFarebasis(notificationId, seqNum, segmentId, flightClass, fb);
        return fb;
    }

    @Override
    public Observable<Farebasis> loadFarebasis(long notificationId, String seqNum, String segmentId, String flightClass) {

        return database.findFarebasisAsync(notificationId, seqNum, segmentId, flightClass);
    }

    @Override
    public boolean isLastPageLoaded(String category, String subcategory) {

        // True only after applyListPage got a page shorter than its limit for this list, and no
        // later first-page fetch has cleared it.
        return lastPageKeys.contains(key(category, subcategory));
    }

    public final void addLastPageKey(String category, String subcategory) {
        lastPageKeys.add(key(category, subcategory));
    }

    public final void removeLastPageKey(String category, String subcategory) {
        lastPageKeys.remove(key(category, subcategory));
    }

    // "category" or "category.subcategory"
    public final String key(String category, String subcategory) {
        // For example, TD with null gives TD and TD with x gives TD.x; a null category is joined
        // in as the text null.
        return category + (subcategory != null ? "." + subcategory : "");
    }

    @Override
    public Observable<NotificationDetails> fetchDetails(Notification notification) {

        // A NEW or EXISTS notification has its type's counts lowered by one when the details
        // response arrives.
        boolean isNew = "NEW".equals(notification.realmGet$status())
                || "EXISTS".equals(notification.realmGet$status());

        return api.loadNotification(notification.realmGet$notificationId())
                .flatMap(notificationResponse -> {
                    return applyDetailsResponse(isNew, notification, notificationResponse);
                });
    }

    @Override
    public Observable<NotificationDetails> loadDetails(long notificationId) {

        return database.findDetailsAsync(notificationId);
    }

    public final Observable applyDetailsResponse(boolean isNew, Notification notification, NotificationResponse response) {

        if (isNew) {
            adjustCounts(notification.realmGet$type(), false);
        }

        Notification header = response.header;
        // The server header is stored in place of the local notification when present, but the
        // list type always comes from the local notification's type.
        applyListType(header == null ? notification : header, notification.realmGet$type());

        NotificationDetails details = applyDetails(notification.realmGet$notificationId(), response.data, response.payload);
        return Observable.just(details);
    }

    // stores the notification under its own list type and, unless it is an alert, under "RC" as well
    public final void applyListType(Notification data, String listType) {

        data.setListType(listType);
        database.saveNotification(data);

        if (!"ALERT".equals(data.realmGet$type())
                && !"SA".equals(data.realmGet$type())) {
            // After this second save, the passed object is left with list type RC.
            data.setListType("RC");
            database.saveNotification(data);
        }
    }

    @Override
    public void updateNotification(Notification notification) {
        applyListType(notification, notification.realmGet$type());
    }

    public final NotificationDetails applyDetails(long notificationId, PNRData data, Payload payload) {

        // Existing details are updated in place, and only the non-null parts of the response
        // overwrite them, so a response without a payload keeps the stored payload.
        NotificationDetails details = database.findDetails(notificationId);
        if (details == null) {
            details = new NotificationDetails();
            details.realmSet$notificationId(notificationId);
        }
        if (data != null) {
            details.realmSet$data(data);
        }
        if (payload != null) {
            details.realmSet$payload(payload);
        }
        database.saveDetails(details);
        return details;
    }

    @Override
    public Observable<List<PQData>> loadPQData(long notificationId) {

        return database.findPQDataAsync(notificationId);
    }

    @Override
    public Observable<List<PQData>> fetchPQData(long notificationId) {

        return api.loadPQData(notificationId)
                .map(pqData -> applyPQData(notificationId, pqData));
    }

    public final List applyPQData(long notificationId, List pqData) {

        database.savePQData(notificationId, pqData);
        return pqData;
    }

    @Override
    public Observable<Notification> loadNotification(long notificationId) {

        return database.findNotificationAsync(notificationId);
    }

    @Override
    public Observable<Notification> executePendingOperation(Notification notification, String opCode) {

        return api.executePendingOperation(notification.realmGet$notificationId(), opCode)
                .flatMap(notificationResponse -> {
                    return applyNotificationResponse(notification, notificationResponse);
                });
    }

    public final Observable applyNotificationResponse(Notification notification, NotificationResponse notificationResponse) {

        database.withReload();

        // The server header is stored under the local notification's type and is then emitted as
        // the result.
        applyListType(notificationResponse.header, notification.realmGet$type());
        applyDetails(notification.realmGet$notificationId(), notificationResponse.data, notificationResponse.payload);
        return Observable.just(notificationResponse.header);
    }

    @Override
    public Observable<List<Notification>> loadList(String category, String subcategory, int limit) {

        return database.listNotificationsAsync(category, subcategory, limit);
    }

    @Override
    public Observable<List<Notification>> loadStoredList(String category, String subcategory) {
        // Integer.MAX_VALUE as the limit reads every stored notification of the list.
        return loadList(category, subcategory, Integer.MAX_VALUE);
    }

    @Override
    public Observable<Void> deleteNotifications(final List<Long> list) {
        // System notifications are cancelled as soon as this is called, but the store is marked
        // only when the returned Observable is subscribed, because markDeleted is deferred.
        for (Long id : list) {
            MessagingService.cancelNotificationById(context, id);
        }

        return Observable.defer(() -> markDeleted(list));
    }

    public final Observable markDeleted(final List list) {
        // Entries are flagged as deleted rather than removed from the store.
        database.withReload().markDeletedByIds(list, true);
        return Observable.just(null);
    }

    @Override
    public Observable<List<Notification>> fetchList(final String category,
                                                     final String subcategory,
                                                     final int count,
                                                     final int limit) {

        // Set before the sync starts, so isListLoading stays true through both the sync and the
        // page fetch; a failure of either removes it.
        addLoadingListKey(category, subcategory);

        // The page is requested only after the sync emits, so local deletions have been sent to
        // the server before the list is read.
        return syncNotifications()
                .flatMap(aVoid -> {
                    return fetchPage(category, subcategory, count, limit, aVoid);
                })
                .doOnError(error -> removeLoadingListKey(category, subcategory));
    }

    public final Observable<List<Notification>> fetchPage(final String category, final String subcategory, final int count, final int limit, Void aVoid) {
        return api.loadNotifications(category, subcategory, count, limit)
                .flatMap(list -> applyListPage(count, category, subcategory, limit, list));
    }

    public final Observable<List<Notification>> applyListPage(final int count, final String category, final String subcategory, final int limit, final List<Notification> list) {

        // Ids flagged as deleted in the store; incoming notifications with these ids keep the
        // deleted flag when the page overwrites them.
        Set deletedIds = new HashSet<>(database.findDeletedIds());

        // Count 0 is the first page: the stored list and its last-page key are cleared before the
        // new page is written.
        if (count == 0) {
            database.deleteByType(category, subcategory, false);
            removeLastPageKey(category, subcategory);
        }

        // A page shorter than limit sets the last-page key. This runs after the count 0 reset, so a
        // short first page ends with the key set.
        if (list.size() < limit) {
            // For example, with a limit of 20, a page of 5 sets the key, while exactly 20 items
            // leave it unset even if no more follow.
            addLastPageKey(category, subcategory);
        }

        List<Notification> updated = new LinkedList<>();

        // An empty page, at any count, announces the category as updated.
        if (list.isEmpty()) {
            database.notifyStorageUpdated(category);
        } else {
            for (Notification notification : list) {
                if (deletedIds.contains(notification.realmGet$notificationId())) {
                    notification.setDeleted(true);
                }
            }
            // Saved with the list type the server sent, and announced under it, before the loop
            // below changes it.
            database.saveNotifications(list, false);
            database.notifyListTypes(list);

            // store each notification a second time under the other list type
            List<Notification> flipped = new ArrayList<>();
            // flipped holds the same instances as list, which now carry the flipped list type.
            for (Notification notification : list) {
                // A notification that arrives as RC is stored again under its own type, and one
                // that arrives under its type is stored again as RC; for example, RC with type TD
                // becomes TD.
                if ("RC".equals(notification.realmGet$listType())) {
                    notification.setListType(notification.realmGet$type());
                } else {
                    notification.setListType("RC");
                }
                flipped.add(notification);
            }

            if (!flipped.isEmpty()) {
                database.saveNotifications(flipped, false);
                updated.addAll(flipped);
            }
        }

        // updated is empty when the page was empty, so only a non-empty page announces this second
        // set of list types.
        database.notifyListTypes(updated);
        // The loading key is dropped only after both saves, so isListLoading stays true until the
        // stored list is complete.
        removeLoadingListKey(category, subcategory);

        // The whole stored list is returned, not just this page, so after a later page the result
        // also holds the earlier pages.
        return database.listNotificationsAsync(category, subcategory, Integer.MAX_VALUE);
    }

    public final void addLoadingListKey(String category, String subcategory) {
        loadingListKeys.add(key(category, subcategory));
    }

    public final void removeLoadingListKey(String category, String subcategory) {
        loadingListKeys.remove(key(category, subcategory));
    }

    @Override
    public boolean isListLoading(String category, String subcategory) {
        return loadingListKeys.contains(key(category, subcategory));
    }

    @Override
    public Observable<CountResponse> fetchCounts(String category, String subcategory) {

        return api.loadUnreadCount()
                .flatMap(countResponse -> applyCounts(countResponse));
    }

    @Override
    public Observable<Void> syncNotifications() {

        // A call made during a running sync emits null at once, so fetchList goes on to its page
        // without waiting for that sync.
        if (syncing.get()) {
            return Observable.just(null);
        } else {
            syncing.set(true);
        }

        // Deleted ids go to the server, the ids it returns are deleted from the store, and the
        // syncing flag is cleared on the emission or on error.
        return database.findDeletedIdsAsync()
                .flatMap(list -> {
                    return submitList(list);
                })
                .flatMap(list -> {
                    return deleteSynced(list);
                })
                .doOnNext(list -> {
                    clearSyncing(list);
                })
                .doOnError(error -> {
                    clearSyncingOnError(error);
                });
    }

    public final Observable<List<Long>> submitList(List<Long> list) {

        // With nothing to send, null is emitted and deleteSynced leaves the store alone.
        if (list == null || list.isEmpty())
            return Observable.just(null);

        return api.removeNotifications(list);
    }

    public final Observable<Void> deleteSynced(List<Long> list) {

        if (list != null && !list.isEmpty()) {
            // Only the ids the server returned are removed; other flagged ids are left as they are
            // for a later sync.
            database.deleteByIdList(list, false);
        }
        return Observable.just(null);
    }

    public final void clearSyncing(Void aVoid) {
        syncing.set(false);
    }

    public final void clearSyncingOnError(Throwable t) {
        syncing.set(false);
    }

    public final Observable<CountResponse> applyCounts(CountResponse response) {

        try {
            // A failure to set the launcher badge is logged and does not stop the counts from
            // being stored.
            ShortcutBadger.applyCountOrThrow(context, response.total);
        } catch (Throwable error) {
            ErrorLogger.log(error);
        }

        counts.setTotal(response.total);
        counts.setReprice(response.reprice);
        counts.setCancelled(response.cancelled);
        counts.setTicketDue(response.ticketDue);
        counts.setWaitList(response.waitList);
        counts.setScheduled(response.scheduled);

        return Observable.just(response);
    }

    @Override
    public void resetAll() {

        // Unlike clear, this also signs out through the API before wiping the store and the
        // counts.
        api.signOut();
        database.clear();
        counts.reset();
    }

    @Override
    public void clear() {

        database.clear();
        counts.reset();
    }

    @Override
    public Observable<Void> refresh() {
        return syncNotifications();
    }

    @Override
    public Observable<String> fetchShareText(long notificationId) {
        return api.loadShareText(notificationId);
    }

    @Override
    public void adjustCounts(String notificationType, boolean create) {
        // Each known type moves the total and its own count by one, adding when create is true and
        // subtracting otherwise; RP with create false lowers total and reprice by 1. Other types
        // change nothing, and a null type throws NullPointerException in the switch.
        switch (notificationType) {
            case "RP":
                counts.setTotal(counts.getTotal() + (create ? 1 : -1));
                counts.setReprice(counts.getReprice() + (create ? 1 : -1));
                break;
            case "C":
                counts.setTotal(counts.getTotal() + (create ? 1 : -1));
                counts.setCancelled(counts.getCancelled() + (create ? 1 : -1));
                break;
            case "TD":
                counts.setTotal(counts.getTotal() + (create ? 1 : -1));
                counts.setTicketDue(counts.getTicketDue() + (create ? 1 : -1));
                break;
            case "CW":
                counts.setTotal(counts.getTotal() + (create ? 1 : -1));
                counts.setWaitList(counts.getWaitList() + (create ? 1 : -1));
                break;
            case "SC":
                counts.setTotal(counts.getTotal() + (create ? 1 : -1));
                counts.setScheduled(counts.getScheduled() + (create ? 1 : -1));
                break;
        }
    }

    @Override
    public Observable<List<PotentialProfit>> fetchProfits(String period) {
        Calendar calendar = Calendar.getInstance();
        // day, week and month move the start back one day, seven days and one month; any other
        // period keeps the current time, and null throws NullPointerException.
        switch (period) {
            case "day":
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case "week":
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case "month":
                calendar.add(Calendar.MONTH, -1);
                break;
        }

        return api.loadPotentialProfits(calendar.getTime())
                .flatMap(potentialProfits -> {
                    return applyProfits(period, potentialProfits);
                });
    }

    public final Observable<List<PotentialProfit>> applyProfits(String period, List<PotentialProfit> potentialProfits) {

        for (PotentialProfit potentialProfit : potentialProfits) {
            // Each item is tagged with the period, so it is stored under the same period that
            // deleteProfits and findProfitsAsync are given.
            potentialProfit.realmSet$period(period);
        }

        // Rows stored for the period are removed first, so the new list replaces them rather than
        // merging with them.
        database.deleteProfits(period);
        database.savePotentialProfitList(potentialProfits, true);

        return database.findProfitsAsync(period);
    }

    @Override
    public Observable<List<PotentialProfit>> loadProfits(String period) {
        return database.findProfitsAsync(period);
    }

}
