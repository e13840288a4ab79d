/*
 * Presents one notification's details. resume loads stored details until any have been shown, and
 * on a first launch it also fetches from the server, then has the view cancel the system
 * notification. hasDetails records whether details have reached the view, so a later fetch error
 * keeps them on screen. approve runs the pending operation with the op code given at construction,
 * then swaps in the updated notification and reloads its stored details.
 */
package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one notification's details, stored first and then the server's (which marks it read),
 * shares it and runs its pending operation with the given op code.
 */
public class DetailsPresenter extends BasePresenter implements NotificationPresenter {

    public final NotificationView view;
    public Notification notification;
    public final boolean rules;
    public final String opCode;
    /**
     * Set by the first non-null details shown and never reset.
     */
    public boolean hasDetails;

    public DetailsPresenter(NotificationView view, Repository repository, Notification notification,
                            boolean rules, String opCode) {
        super(view, repository);
        this.view = view;
        this.notification = notification;
        this.rules = rules;
        this.opCode = opCode;
    }

    @Override
    public void resume(boolean firstLaunch) {
        // The stored details are shown until there are any; only a first launch asks the server.
        if (!hasDetails) {
            view.showLoading(true);
            // On a first launch this load and the fetch below may both be in flight, and the view
            // shows whichever finishes last.
            subscriptions.add(repository.loadDetails(notification.realmGet$notificationId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showDetails, view::logError));
        }
        if (!firstLaunch) {
            return;
        }
        subscriptions.add(repository.fetchDetails(notification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    showDetails(details);
                    view.cancelNotification(notification);
                }, this::onFetchError));
    }

    public final void showDetails(NotificationDetails details) {
        // A null result leaves the loading state up and hasDetails false, so the next resume loads
        // again.
        if (details == null) {
            return;
        }
        hasDetails = true;
        view.bindDetails(notification, details);
        view.refreshMenu();
        view.showContent();
    }

    public final void onFetchError(Throwable error) {
        // The view switches to the empty state only when nothing is bound; details already shown
        // stay visible under the error.
        if (!hasDetails) {
            view.showEmpty();
        }
        view.showError(error);
    }

    @Override
    public void share() {
        subscriptions.add(repository.fetchShareText(notification.realmGet$notificationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::share, view::showError));
    }

    @Override
    public void approve() {
        // The action stays disabled until a result arrives, so a second tap can't start the
        // operation twice; success and failure both enable it again.
        view.setActionEnabled(false);
        subscriptions.add(repository.executePendingOperation(notification, opCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onApproved, error -> {
                    view.setActionEnabled(true);
                    view.showError(error);
                }));
    }

    public final void onApproved(Notification updated) {
        // The updated notification replaces the held one, so later shares and approvals use its id
        // and state.
        notification = updated;
        view.setActionEnabled(true);
        view.updateApproveButton(updated);
        view.showNotificationToast(updated);
        // After an approval the details are reloaded from storage by the updated id, not fetched
        // from the server.
        subscriptions.add(repository.loadDetails(updated.realmGet$notificationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetails, view::logError));
    }
}
