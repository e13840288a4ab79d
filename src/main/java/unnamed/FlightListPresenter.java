package unnamed;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlightListPresenter extends BasePresenter implements PagedListPresenter
{
    public NotificationsView view;
    public Repository repository;
    public String fromCode;
    public String toCode;
    
    public FlightListPresenter(final NotificationsView view, final Repository repository, final String fromCode, final String toCode) {
        super(view, repository);
        this.repository = repository;
        this.view = view;
        this.fromCode = fromCode;
        this.toCode = toCode;
    }
    
    @Override
    public void loadFlights() {
        this.subscriptions.add(this.repository.loadFirstPage(this.fromCode, this.toCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onInitialLoaded(list), error -> this.onInitialError(error)));
    }
    
    @Override
    public void loadPage(final int page) {
        if (page != 0 && !this.shouldLoadFromNetwork()) {
            this.view.setRefreshing(false);
            this.view.showContent();
            return;
        }
        this.view.sendUnreadUpdate(this.fromCode);
        this.subscriptions.add(this.repository.fetchList(this.fromCode, this.toCode, page, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onFirstPageLoaded(list), error -> this.onFirstPageError(error)));
    }
    
    @Override
    public void refresh(final boolean reload) {
        this.subscriptions.add(this.repository.loadFirstPage(this.fromCode, this.toCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onRefreshed(reload, list), error -> this.onRefreshError(error)));
    }
    
    public final boolean shouldLoadFromNetwork() {
        return !this.repository.isListKeyPending(this.fromCode, this.toCode) && !this.repository.isListPending(this.fromCode, this.toCode);
    }
    
    public final void onFirstPageLoaded(final List list) {
        this.view.setNotifications(list, this.repository.isListPending(this.fromCode, this.toCode));
        this.view.setRefreshing(false);
        this.view.showContent();
    }
    
    public final void onFirstPageError(final Throwable t) {
        this.view.setRefreshing(false);
        this.view.showContent();
        this.view.showError(t);
    }
    
    public final void onRefreshed(final boolean reload, final List list) {
        this.view.setNotifications(list, this.repository.isListPending(this.fromCode, this.toCode));
        this.view.restoreListState();
        this.view.showContent();
        if (reload) {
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
        this.view.setNotifications(list, this.repository.isListPending(this.fromCode, this.toCode));
        this.view.showContent();
    }
    
    public final void onInitialError(final Throwable t) {
        this.view.showError(t);
        this.view.showContent();
    }
}
