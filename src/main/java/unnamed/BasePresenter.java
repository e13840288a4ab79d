package unnamed;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's view, its repository and the subscriptions that destroy() ends.
 */
public class BasePresenter {

    public final Object view;
    public final Repository repository;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Object view, Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void destroy() {
        subscriptions.clear();
    }
}
