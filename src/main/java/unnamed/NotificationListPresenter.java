package unnamed;

import com.pelridor.smartagent.model.Notification;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotificationListPresenter implements NotificationListContract {

    public final NotificationListView view;

    public final NotificationDataSource repository;

    public String query;

    public final CompositeSubscription subscriptions;

    public NotificationListPresenter(NotificationListView view, NotificationDataSource model) {
        this.view = view;
        this.repository = model;

        subscriptions = new CompositeSubscription();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void loadList() {
        // Nothing loads until a query has been set.
        if (query == null) {
            return;
        }

        // The search spans all types and subtypes, which turns on duplicate removal, and returns
        // at most 20 rows. It runs on the io scheduler and delivers results on the main
        // thread. A search still running is dropped, so an older text's rows never come last.
        subscriptions.clear();
        subscriptions.add(repository.searchNotificationsAsync(null, null, query, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notifications -> showList(notifications), view::showError));

    }

    /**
     * Stores the query and reloads the list.
     *
     * @param query    the search text
     * @param isSubmit when true the keyboard is hidden and the field loses focus before reloading
     */
    @Override
    public void setQuery(String query, boolean isSubmit) {
        // This compares references; either way the field ends up holding the new query.
        if (this.query != query) {
            this.query = query;
        }

        if (isSubmit) {
            view.hideKeyboard();
            view.setSearchFocusable(false);
        }

        loadList();
    }

    @Override
    public void clear() {
        subscriptions.clear();
        view.setSearchText(null);
        view.clear();
    }

    public final void showList(List<Notification> results) {
        // The empty state receives the current query so it can show what was searched.
        if (results.isEmpty()) {
            view.showEmpty(query);
        } else {
            view.showList(results);
        }
    }
}
