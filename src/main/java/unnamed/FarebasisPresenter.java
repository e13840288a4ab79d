package unnamed;

import com.pelridor.smartagent.model.Farebasis;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the penalty of one segment's fare basis: the stored one at once, then the server's.
 */
public class FarebasisPresenter extends BasePresenter {

    public final FarebasisView view;
    public boolean hasPenalty;

    public FarebasisPresenter(FarebasisView view, Repository repository, long notificationId, String seqNum,
                              String segmentId, String flightClass) {
        super(view, repository);
        this.view = view;
        view.showProgress();
        // The stored penalty first, then the server's; none at all shows the empty view.
        subscriptions.add(Observable.concatDelayError(
                repository.loadFarebasis(notificationId, seqNum, segmentId, flightClass),
                repository.fetchFarebasis(notificationId, seqNum, segmentId, flightClass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(this::showPenalty, error -> {
                    view.onError(error);
                    showEmptyIfNone();
                }, this::showEmptyIfNone));
    }

    public final void showPenalty(Farebasis farebasis) {
        if (farebasis != null) {
            hasPenalty = true;
            view.showPenalty(farebasis.realmGet$farebasis(), farebasis.realmGet$penalty());
        }
    }

    public final void showEmptyIfNone() {
        if (!hasPenalty) {
            view.showEmpty();
        }
    }
}
