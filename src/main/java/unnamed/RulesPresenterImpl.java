/*
 * Drives a RulesView. The constructor loads the notification and the PQ rows on io threads and
 * delivers them on the main thread, and the base presenter collects every subscription. hasRules
 * records whether a non-empty list has been drawn, so the empty view appears only when a stream
 * ends or fails with nothing drawn. approve runs the reprice and broadcasts on success, leaving
 * loading on until onApproved refreshes from the server.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelridor.smartagent.AgentApp;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;
import com.pelridor.smartagent.model.PQData;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a notification's PQ data, stored first and then the server's, and approves the reprice.
 */
public class RulesPresenterImpl extends BasePresenter implements RulesPresenter {

    public final RulesView view;
    public final long notificationId;
    /**
     * Null until loadNotification delivers. approve does nothing while it is null.
     */
    public Notification notification;
    /**
     * Set to true and never cleared, so a later empty list or error keeps the rows already shown.
     */
    public boolean hasRules;

    public RulesPresenterImpl(RulesView view, Repository repository, long notificationId, boolean fresh) {
        super(view, repository);
        this.view = view;
        this.notificationId = notificationId;
        view.showProgress();
        subscriptions.add(repository.loadNotification(notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setNotification, ErrorLogger::log));
        // The stored PQ data first, then on a fresh start the server's; none shows the empty view.
        show(fresh ? Observable.concatDelayError(repository.loadPQData(notificationId),
                repository.fetchPQData(notificationId)) : repository.loadPQData(notificationId));
    }

    public final void setNotification(Notification notification) {
        this.notification = notification;
        view.setNotification(notification);
    }

    public final void show(Observable<List<PQData>> data) {
        // The true flag delays errors behind queued rows, so rows that arrived before a failure
        // are still drawn.
        subscriptions.add(data
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(this::showRules, error -> {
                    view.onError(error);
                    // After an error the completion callback never runs, so the empty check is
                    // repeated here.
                    showEmptyIfNone();
                }, this::showEmptyIfNone));
    }

    public final void showRules(List<PQData> rules) {
        if (rules != null && !rules.isEmpty()) {
            hasRules = true;
            view.showRules(notificationId, rules);
        }
    }

    public final void showEmptyIfNone() {
        if (!hasRules) {
            view.showEmpty();
        }
    }

    @Override
    public void approve() {
        if (notification == null) {
            return;
        }
        // On success, loading stays on. Only onApproved or the error branch turns it off.
        view.showNotificationDialog(notificationId);
        view.setLoading(true);
        subscriptions.add(repository.executePendingOperation(notification, OpCode.REPRICE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> {
                    notification = updated;
                    // The action is APPROVE joined to the id, for example APPROVE42 for
                    // notification 42.
                    LocalBroadcastManager.getInstance(AgentApp.getInstance())
                            .sendBroadcast(new Intent("APPROVE" + notificationId));
                }, error -> {
                    view.setLoading(false);
                    view.onError(error);
                }));
    }

    @Override
    public void onApproved() {
        view.setLoading(false);
        view.showNotificationMessage(notification);
        // With hasRules already true, an empty server answer leaves the earlier rows showing.
        show(repository.fetchPQData(notificationId));
    }
}
