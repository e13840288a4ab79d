/*
 * Stores, queries and removes notifications and their related details, price data, fare basis and
 * potential profit records in the default Realm, opening an instance per call and closing it
 * before returning. Reads copy managed objects out with copyFromRealm so callers get detached
 * objects. The async variants wrap the same work in Observable.defer, so it runs at subscription
 * on the caller's scheduler. Notification writes can broadcast an update for each affected
 * listType plus one for "SEARCH". The reloadPending flag set by withReload rides on the next
 * broadcasts, so withReload must come before the call it should affect.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PotentialProfit;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import rx.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationRepository implements NotificationDataSource {

    /**
     * Set by withReload and cleared at the end of broadcastTypes; notifyStorageUpdated reads it
     * without clearing it.
     */
    public boolean reloadPending;

    /**
     * Used here only to send the update broadcasts.
     */
    public Context context;

    public NotificationRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Notification> findNotificationAsync(final long id) {
        // Deferring opens the Realm on the subscribing thread, which matters because a Realm
        // instance is bound to the thread that opened it.
        return Observable.defer(() -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                final RealmQuery<Notification> query = realm.where(Notification.class);
                query.equalTo("notificationId", id);
                Notification notification = query.findFirst();
                if (notification == null) {
                    return null;
                } else {
                    // The copy is detached, so it stays readable after the finally block closes
                    // the Realm.
                    return Observable.just(realm.copyFromRealm(notification));
                }
            } finally {
                realm.close();
            }
        });
    }


    @Override
    public void clear() {
        final Realm realm = Realm.getDefaultInstance();
        // deleteAll removes the objects of every model class in the default Realm, not only
        // notifications, and no broadcast is sent.
        realm.executeTransaction(transactionRealm -> realm.deleteAll());
        realm.close();
    }

    @Override
    public void deleteProfits(String period) {
        // This runs on the calling thread.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transactionRealm -> {
                RealmQuery<PotentialProfit> query = transactionRealm.where(PotentialProfit.class)
                        .equalTo("period", period);
                RealmResults<PotentialProfit> result = query.findAll();
                // Rows of other periods are untouched, and a period with no rows deletes nothing.
                result.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public void deleteByIdList(List<Long> idList, boolean broadcast) {
        // An empty list would add no condition, and the query would match every row.
        if (idList.isEmpty()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Notification> query = realm.where(Notification.class);
        // The flag puts or() only between id conditions. For ids [3, 7, 9] the chain is equalTo, or,
        // equalTo, or, equalTo.
        boolean first = true;
        for (Long id : idList) {
            if (first) {
                first = false;
            } else {
                query.or();
            }
            query.equalTo("notificationId", id);
        }
        // The query runs before the transaction so the list types can still be read from the rows
        // before they are gone.
        final RealmResults<Notification> result = query.findAll();
        final Collection<String> listTypes = collectListTypes(result);
        realm.executeTransaction(transactionRealm -> result.deleteAllFromRealm());

        realm.close();

        // The rows are removed whether or not broadcast is set; the flag only controls the broadcast.
        if (broadcast) {
            broadcastTypes(listTypes);
        }
    }

    /**
     * Soft delete: the rows stay but get the deleted flag, so list and search queries, which
     * require deleted to be false, stop returning them while findDeletedIds still reports their
     * ids.
     */
    public void markDeletedByIds(List<Long> idList, boolean broadcast) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Notification> query = realm.where(Notification.class);
        boolean first = true;
        for (Long id : idList) {
            if (first) {
                first = false;
            } else {
                query.or();
            }
            query.equalTo("notificationId", id);
        }
        // An empty list adds no condition, so it marks nothing rather than run the unfiltered query.
        final List<Notification> result = idList.isEmpty() ? new ArrayList<>() : query.findAll();
        final Collection<String> listTypes = collectListTypes(result);
        // Changes to managed objects have to happen inside a transaction.
        realm.executeTransaction(transactionRealm -> {
            for (Notification notification : result) {
                notification.setDeleted(true);
            }
        });

        realm.close();

        if (broadcast) {
            broadcastTypes(listTypes);
        }
    }

    @Override
    public void deleteByType(String type, String subtype, boolean broadcast) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Notification> query = realm.where(Notification.class)
                .equalTo("listType", type);
        // With a null subtype every row of the type is removed, whatever its subtype.
        if (subtype != null) {
            query.equalTo("subtype", subtype);
        }
        final RealmResults<Notification> result = query.findAll();
        final Collection<String> listTypes = collectListTypes(result);
        realm.executeTransaction(transactionRealm -> result.deleteAllFromRealm());

        realm.close();

        if (broadcast) {
            broadcastTypes(listTypes);
        }
    }

    @Override
    public void saveDetails(final NotificationDetails notificationDetails) {
        Realm realm = Realm.getDefaultInstance();
        // insertOrUpdate writes the object, overwriting a stored row with the same primary key if
        // the class has one.
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(notificationDetails));
        realm.close();
    }

    @Override
    public void saveNotifications(final List<Notification> notifications, boolean broadcast) {
        for (Notification notification : notifications) {
            // generateKey runs on the caller's own objects, so they carry their keys after the
            // call as well.
            notification.generateKey();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(notifications));
        realm.close();

        if (broadcast) {
            // Sends one broadcast per distinct listType among the saved notifications, then the
            // SEARCH broadcast.
            notifyListTypes(notifications);
        }
    }

    @Override
    public void saveNotification(final Notification notification) {
        // A single save always broadcasts.
        saveNotificationAndNotify(notification, true);
    }

    public void saveNotificationAndNotify(final Notification notification, boolean broadcast) {
        notification.generateKey();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(notification));
        realm.close();

        if (broadcast) {
            notifyChanged(notification);
        }
    }

    @Override
    public void savePQData(final long notificationId, final List<PQData> data) {
        if (data == null) {
            return;
        }
        for (PQData pq : data) {
            // Tagging each entry with the owning id is what lets the delete below and findPQData
            // find it by notificationId.
            pq.realmSet$notificationId(notificationId);
        }
        Realm realm = Realm.getDefaultInstance();
        // Delete and insert share one transaction, so the old and new entries are swapped in a
        // single write.
        realm.executeTransaction(transactionRealm -> {
            // replace the previously stored entries of this notification
            RealmResults<PQData> prevResults = transactionRealm.where(PQData.class)
                    .equalTo("notificationId", notificationId)
                    .findAll();
            prevResults.deleteAllFromRealm();
            transactionRealm.insertOrUpdate(data);
        });
        realm.close();
    }

    @Override
    public void notifyStorageUpdated(String type) {
        // Sends a single broadcast: no SEARCH broadcast follows and reloadPending is not cleared.
        broadcastUpdate(type, reloadPending);
    }

    @Override
    public void saveFarebasis(long notificationId, String seqNum, String segmentId, String flightClass, Farebasis farebasis) {
        if (farebasis == null) {
            return;
        }
        // The row is stamped with the four lookup values that findFarebasis later queries on.
        farebasis.realmSet$notificationId(notificationId);
        farebasis.realmSet$seqNum(seqNum);
        farebasis.realmSet$segmentId(segmentId);
        farebasis.realmSet$flightClass(flightClass);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(farebasis));
        realm.close();
    }

    @Override
    public void savePotentialProfitList(final List<PotentialProfit> profits, boolean broadcast) {
        for (PotentialProfit profit : profits) {
            profit.generateKey();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.insertOrUpdate(profits));
        realm.close();
        if (broadcast) {
            // A null type sends the bare update intent with neither listType nor reload extra.
            notifyStorageUpdated(null);
        }
    }

    @Override
    public Observable<List<PotentialProfit>>findProfitsAsync(final String period) {
        return Observable.defer(() -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmQuery<PotentialProfit> query = realm.where(PotentialProfit.class)
                        .equalTo("period", period)
                        .sort(new String[] {"date"}, new Sort[]{Sort.DESCENDING});
                RealmResults<PotentialProfit> results = query.findAll();
                List<PotentialProfit> profits = realm.copyFromRealm(results);
                return Observable.just(profits);
            } finally {
                realm.close();
            }
        });
    }

    @Override
    public Observable<List<PQData>> findPQDataAsync(final long notificationId) {
        // findPQData runs at subscription time, not when the Observable is built.
        return Observable.defer(() -> Observable.just(findPQData(notificationId)));
    }

    @Override
    public Observable<List<Long>> findDeletedIdsAsync() {
        return Observable.defer(() -> Observable.just(findDeletedIds()));
    }

    /**
     * Runs synchronously on the calling thread and returns detached copies of every entry stored
     * for the id.
     */
    public List<PQData> findPQData(final long notificationId) {
        //find PQData for provided notification id
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<PQData> query = realm.where(PQData.class)
                .equalTo("notificationId", notificationId);
        RealmResults<PQData> results = query.findAll();
        List<PQData> data = results == null ? null : realm.copyFromRealm(results);
        realm.close();
        return data;
    }

    @Override
    public NotificationDetails findDetails(final long id) {
        Realm realm = Realm.getDefaultInstance();
        final RealmQuery<NotificationDetails> query = realm.where(NotificationDetails.class);
        query.equalTo("notificationId", id);
        final NotificationDetails details = query.findFirst();
        // A missing row gives null instead of a copy.
        NotificationDetails detailsCopy = details == null ? null : realm.copyFromRealm(details);
        realm.close();
        return detailsCopy;
    }

    @Override
    public Observable<NotificationDetails> findDetailsAsync(final long id) {
        return Observable.defer(() -> Observable.just(findDetails(id)));
    }

    /**
     * All four values must match those stamped by saveFarebasis; the first match is copied out, or
     * null is returned.
     */
    public Farebasis findFarebasis(long notificationId, String seqNum, String segmentId, String flightClass) {
        final Realm realm = Realm.getDefaultInstance();
        final RealmQuery<Farebasis> query = realm.where(Farebasis.class);
        query.equalTo("notificationId", notificationId);
        query.equalTo("seqNum", seqNum);
        query.equalTo("segmentId", segmentId);
        query.equalTo("flightClass", flightClass);
        final Farebasis farebasis = query.findFirst();
        Farebasis farebasisCopy = farebasis == null ? null : realm.copyFromRealm(farebasis);
        realm.close();
        return farebasisCopy;
    }

    @Override
    public Observable<Farebasis> findFarebasisAsync(final long notificationId, final String seqNum, final String segmentId, final String flightClass) {
        return Observable.defer(() ->
                Observable.just(findFarebasis(notificationId, seqNum, segmentId, flightClass)));
    }

    @Override
    public Observable<List<Notification>> listNotificationsAsync(final String type, final String subtype, final int resultLimit) {
        return Observable.defer(() -> {
            final Realm realm = Realm.getDefaultInstance();
            try {
                //Type, subtype
                final RealmQuery<Notification> query = realm.where(Notification.class)
                        .equalTo("listType", type)
                        .equalTo("deleted", Boolean.FALSE);
                if (subtype != null) {
                    query.equalTo("subtype", subtype);
                }
                // Sorted by time with the newest first and notificationId breaking ties;
                // duplicates are kept because distinct is false, and at most resultLimit rows are
                // copied.
                final RealmResults<Notification> result = query.sort(new String[] {"time", "notificationId"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING}).findAll();
                return Observable.just(copyDistinct(realm, result, false, resultLimit));
            } finally {
                realm.close();
            }
        });
    }

    @Override
    public Observable<List<Notification>> searchNotificationsAsync(final String type, final String subtype, final String query, final int resultLimit) {
        // A null query returns an empty list at once, without opening a Realm.
        if (query == null) {
            return Observable.just(Collections.emptyList());
        }
        return Observable.defer(() -> {
            final Realm realm = Realm.getDefaultInstance();
            try {
                final RealmQuery<Notification> realmQuery = realm.where(Notification.class)
                        .equalTo("deleted", Boolean.FALSE);
                if (type != null) {
                    realmQuery.equalTo("listType", type);
                }
                if (subtype != null) {
                    realmQuery.equalTo("subtype", subtype);
                }
                // The query text is checked against title, message and contactName, each
                // case-insensitively. The group keeps the filters above on all three alternatives.
                realmQuery.beginGroup()
                        .contains("title", query, Case.INSENSITIVE)
                        .or()
                        .contains("message", query, Case.INSENSITIVE)
                        .or()
                        .contains("contactName", query, Case.INSENSITIVE)
                        .endGroup();
                final RealmResults<Notification> result = realmQuery.sort(new String[] {"time", "notificationId"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING}).findAll();
                // Duplicate removal is on only when no type is given; for example, a search across
                // types that finds ids 5, 5 and 8 in that order returns 5 and 8.
                return Observable.just(copyDistinct(realm, result, type == null, resultLimit));
            } finally {
                realm.close();
            }
        });
    }

    /**
     * Walks results in their sorted order and copies each row out, skipping a row whose
     * notificationId was already copied when distinct is true, and stops once resultLimit copies
     * exist. With distinct true and limit 2, ids 4, 4, 6, 9 yield copies of 4 and 6. Because the
     * size check follows the add, a limit of 0 or less still yields one copy when results is not
     * empty. It closes the Realm it is given, so it has to be the last use of that Realm.
     */
    public final List<Notification> copyDistinct(Realm realm, List<Notification> results, boolean distinct, int resultLimit) {
        final Set<Long> visitedIds = new HashSet<>();
        final List<Notification> copies = new ArrayList<>();
        for (Notification notification : results) {
            if (!distinct || !visitedIds.contains(notification.realmGet$notificationId())) {
                copies.add(realm.copyFromRealm(notification));
                visitedIds.add(notification.realmGet$notificationId());
                if (copies.size() >= resultLimit) {
                    break;
                }
            }
        }
        realm.close();
        return copies;
    }

    @Override
    public List<Long> findDeletedIds() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Notification> query = realm.where(Notification.class);
        RealmResults<Notification> results = query.equalTo("deleted", true).findAll();
        // The set drops repeated ids, so the order of the returned list is not defined.
        Set<Long> ids = new HashSet<Long>();
        for (Notification notification : results)  {
            ids.add(notification.realmGet$notificationId());
        }
        realm.close();
        return new ArrayList<Long>(ids);
    }

    /**
     * A null listType is kept as one null entry, which broadcastUpdate then sends as the bare
     * intent.
     */
    public final Collection<String> collectListTypes(List<Notification> results) {
        final Set<String> listTypes = new HashSet<String>();
        for (Notification notification : results) {
            listTypes.add(notification.realmGet$listType());
        }
        return listTypes;
    }

    @Override
    public void notifyListTypes(List<Notification> results) {
        final Collection<String> listTypes = collectListTypes(results);
        broadcastTypes(listTypes);
    }

    public final void notifyChanged(Notification... notifications) {
        notifyListTypes(Arrays.asList(notifications));
    }

    /**
     * The reload extra is attached only together with listType, so a null type sends an intent
     * with neither.
     */
    public final void broadcastUpdate(String type, boolean reload) {
        final Intent intent = new Intent("com.pelridor.smartagent.ACTION_STORAGE_UPDATED");
        if (type != null) {
            intent.putExtra("listType", type);
            intent.putExtra("reload", reload);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Each listType gets its own broadcast, followed by one for SEARCH, all carrying the current
     * reloadPending; the flag is cleared only after every broadcast has gone out.
     */
    public final void broadcastTypes(Collection<String> listTypes) {
        for (String type : listTypes) {
            broadcastUpdate(type, reloadPending);
        }

        broadcastUpdate("SEARCH", reloadPending);

        reloadPending = false;
    }

    @Override
    public NotificationRepository withReload() {
        reloadPending = true;
        return this;
    }
}
