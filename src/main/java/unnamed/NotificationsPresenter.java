/*
 * Presents one notification list, picked by a list type and subtype. It reads the stored copy
 * through the repository and pages further rows in from the server, 20 at a time. Every query runs
 * on the io scheduler and delivers on the main thread. Each subscription is added to the inherited
 * subscriptions, to be released with the presenter. refresh shows the stored list and, when reload
 * is set, then calls loadPage(0).
 */
package unnamed;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationsPresenter extends BasePresenter implements PagedListPresenter
{
    /**
     * The view and repository are also passed to the superclass, and these copies let this class
     * call them directly.
     */
    public NotificationsView view;
    public Repository repository;
    public String listType;
    public String subtype;
    
    public NotificationsPresenter(final NotificationsView view, final Repository repository, final String listType, final String subtype) {
        super(view, repository);
        this.repository = repository;
        this.view = view;
        this.listType = listType;
        this.subtype = subtype;
    }
    
    @Override
    public void onStorageUpdated() {
        this.subscriptions.add(this.repository.loadStoredList(this.listType, this.subtype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onInitialLoaded(list), error -> this.onInitialError(error)));
    }
    
    @Override
    public void loadPage(final int offset) {
        // Offset 0 always fetches, even while loading or after the last page. Offset 40 while a
        // load runs only stops the spinner and returns without a request.
        if (offset != 0 && !this.shouldLoadFromNetwork()) {
            this.view.setRefreshing(false);
            this.view.showContent();
            return;
        }
        // The unread update goes out before every fetch, including later pages.
        this.view.sendUnreadUpdate(this.listType);
        // The offset is passed as fetchList's count argument and 20 as its limit, so offset 40
        // asks for at most 20 rows after the first 40.
        this.subscriptions.add(this.repository.fetchList(this.listType, this.subtype, offset, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onPageLoaded(list), error -> this.onPageError(error)));
    }
    
    @Override
    public void refresh(final boolean reload) {
        this.subscriptions.add(this.repository.loadStoredList(this.listType, this.subtype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onRefreshed(reload, list), error -> this.onRefreshError(error)));
    }
    
    public final boolean shouldLoadFromNetwork() {
        // This is true only when no load of this list is running and the last page has not arrived
        // yet.
        return !this.repository.isListLoading(this.listType, this.subtype) && !this.repository.isLastPageLoaded(this.listType, this.subtype);
    }
    
    public final void onPageLoaded(final List list) {
        // The second argument is the view's noFooter flag, so the footer disappears once the
        // repository reports the last page loaded.
        this.view.setNotifications(list, this.repository.isLastPageLoaded(this.listType, this.subtype));
        this.view.setRefreshing(false);
        this.view.showContent();
    }
    
    public final void onPageError(final Throwable t) {
        this.view.setRefreshing(false);
        this.view.showContent();
        this.view.showError(t);
    }
    
    public final void onRefreshed(final boolean reload, final List list) {
        this.view.setNotifications(list, this.repository.isLastPageLoaded(this.listType, this.subtype));
        // The list state is restored after the new rows are set, so it applies to the refreshed
        // contents.
        this.view.restoreListState();
        this.view.showContent();
        if (reload) {
            // With an empty stored list, the empty state shows first; loadPage(0) then fetches,
            // and onPageLoaded replaces the rows.
            if (list.isEmpty()) {
                this.view.showEmpty();
            }
            this.loadPage(0);
        }
    }
    
    public final void onRefreshError(final Throwable t) {
        this.view.showError(t);
        this.view.showContent();
    }
    
    public final void onInitialLoaded(final List list) {
        this.view.setNotifications(list, this.repository.isLastPageLoaded(this.listType, this.subtype));
        this.view.showContent();
    }
    
    public final void onInitialError(final Throwable t) {
        this.view.showError(t);
        this.view.showContent();
    }
}
