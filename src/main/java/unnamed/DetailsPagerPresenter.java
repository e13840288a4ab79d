package unnamed;

import com.pelridor.smartagent.model.Notification;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The notifications of one list for the pager: the stored ones, then more pages from the server
 * when the last page is reached.
 */
public class DetailsPagerPresenter extends BasePresenter {

    public final DetailsPagerView view;
    public final String listType;
    public final String subtype;

    public DetailsPagerPresenter(DetailsPagerView view, Repository repository, String listType, String subtype) {
        super(view, repository);
        this.view = view;
        this.listType = listType;
        this.subtype = subtype;
        view.showProgress();
        show(repository.loadStoredList(listType, subtype));
    }

    /**
     * Fetches the page after the given number of notifications, unless the list is complete or
     * a fetch is running.
     */
    public void loadMore(int count) {
        if (!repository.isLastPageLoaded(listType, subtype) && !repository.isListLoading(listType, subtype)) {
            show(repository.fetchList(listType, subtype, count, 20));
        }
    }

    public final void show(Observable<List<Notification>> notifications) {
        subscriptions.add(notifications
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showNotifications, view::onError));
    }

    public void release() {
        destroy();
    }
}
