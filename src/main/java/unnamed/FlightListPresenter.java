package unnamed;

import java.util.List;

public class FlightListPresenter extends BasePresenter implements PagedListPresenter
{
    public PagedListView view;
    public FlightRepository repository;
    public String fromCode;
    public String toCode;
    
    public FlightListPresenter(final PagedListView view, final FlightRepository repository, final String fromCode, final String toCode) {
        super(view, repository);
        this.repository = repository;
        this.view = view;
        this.fromCode = fromCode;
        this.toCode = toCode;
    }
    
    @Override
    public void loadFlights() {
        this.subscriptions.add(this.repository.getFlights(this.fromCode, this.toCode).subscribeOn(SchedulersProvider.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onInitialLoaded(list), error -> this.onInitialError(error)));
    }
    
    @Override
    public void loadPage(final int page) {
        if (page != 0 && !this.shouldLoadFromNetwork()) {
            this.view.setLoadingMore(false);
            this.view.hideProgress();
            return;
        }
        this.view.showLoading(this.fromCode);
        this.subscriptions.add(this.repository.fetchPage(this.fromCode, this.toCode, page, 20).subscribeOn(SchedulersProvider.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onFirstPageLoaded(list), error -> this.onFirstPageError(error)));
    }
    
    @Override
    public void refresh(final boolean reload) {
        this.subscriptions.add(this.repository.getFlights(this.fromCode, this.toCode).subscribeOn(SchedulersProvider.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.onRefreshed(reload, list), error -> this.onRefreshError(error)));
    }
    
    public final boolean shouldLoadFromNetwork() {
        return !this.repository.isLoading(this.fromCode, this.toCode) && !this.repository.isLastPageLoaded(this.fromCode, this.toCode);
    }
    
    public final void onFirstPageLoaded(final List list) {
        this.view.showFlights(list, this.repository.isLastPageLoaded(this.fromCode, this.toCode));
        this.view.setLoadingMore(false);
        this.view.hideProgress();
    }
    
    public final void onFirstPageError(final Throwable t) {
        this.view.setLoadingMore(false);
        this.view.hideProgress();
        this.view.showError(t);
    }
    
    public final void onRefreshed(final boolean reload, final List list) {
        this.view.showFlights(list, this.repository.isLastPageLoaded(this.fromCode, this.toCode));
        this.view.stopRefreshing();
        this.view.hideProgress();
        if (reload) {
            if (list.isEmpty()) {
                this.view.showEmpty();
            }
            this.loadPage(0);
        }
    }
    
    public final void onRefreshError(final Throwable t) {
        this.view.showError(t);
        this.view.hideProgress();
    }
    
    public final void onInitialLoaded(final List list) {
        this.view.showFlights(list, this.repository.isLastPageLoaded(this.fromCode, this.toCode));
        this.view.hideProgress();
    }
    
    public final void onInitialError(final Throwable t) {
        this.view.showError(t);
        this.view.hideProgress();
    }
}
