/*
 * Drives the main screen through gates in a fixed order. With no user it opens sign-in; without
 * accepted terms it opens the terms; otherwise it sends the push token, and whether or not that
 * succeeds, it shows the not-activated screen or the content. Showing the content also refreshes
 * tab counts, checks for a new version on a fresh start, asks for notification permission and
 * opens any notification a push delivered. resume loads only once per instance, and
 * onEmailNotReceived repeats the whole sequence with force set.
 */
package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Leads the main screen: sign-in, then the terms, then activation, then the content; opens the
 * notifications that pushes and links point at.
 */
public class MainPresenterImpl extends BasePresenter implements MainPresenter {

    public final MainView view;
    public final AgentRepository api;
    public final Repository repository;
    public final AuthPreferences preferences;
    public final boolean freshStart;
    /**
     * Set at the start of load, even when load stops at sign-in or terms. After that, resume never
     * loads again on this instance.
     */
    public boolean loaded;

    public MainPresenterImpl(MainView view, AgentRepository api, Repository repository,
                             AuthPreferences preferences, boolean freshStart) {
        super(view, repository);
        this.view = view;
        this.api = api;
        this.repository = repository;
        this.preferences = preferences;
        this.freshStart = freshStart;
    }

    @Override
    public void resume() {
        if (!loaded) {
            load(false);
        }
    }

    @Override
    public void load(boolean force) {
        loaded = true;
        if (api.getUser() == null) {
            view.openLogin();
            return;
        }
        if (!preferences.isTosAccepted()) {
            view.openTerms();
            return;
        }
        view.showLoading();
        // The server activates a device by accepting its push token.
        subscriptions.add(api.sendNotificationToken(force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> showActivatedOrNot(), error -> {
                    view.showError(error);
                    // A failed token upload still falls through to the activation check, which
                    // uses the stored flag.
                    showActivatedOrNot();
                }));
    }

    public final void showActivatedOrNot() {
        // Activation is read from preferences here, not from the result of the token call.
        if (!preferences.isActivated()) {
            onNotActivated();
            return;
        }
        view.showContent();
        User user = api.getUser();
        view.setDrawerUser(user.name, user.email);
        if (api.isTestServer()) {
            view.showTestModeSubtitle();
        } else {
            view.clearSubtitle();
        }
        view.restoreScreen();
        updateUnread();
        // freshStart is fixed per instance, so every repeat of load on a fresh-start instance
        // checks the version again.
        if (freshStart) {
            subscriptions.add(api.checkNewVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(version -> {
                        if (version != null) {
                            view.showUpdateDialog(version);
                        }
                    }, ErrorLogger::log));
        }
        view.requestNotificationPermission();
        // A pushed notification opens only after the content is set up. takeNotificationExtra
        // returns it once, so later loads don't reopen it.
        onNewIntent();
    }

    @Override
    public void onNewIntent() {
        Notification notification = view.takeNotificationExtra();
        if (notification != null) {
            showNotification(notification, false);
        }
    }

    public final void showNotification(Notification notification, boolean priceRules) {
        // SA shows the system alert and ALERT shows the detail view. Every other type goes to the
        // view's openNotification with priceRules passed on.
        switch (notification.realmGet$type()) {
            case "SA":
                view.showSystemAlert();
                break;
            case "ALERT":
                view.showNotificationDetail(notification);
                break;
            default:
                view.openNotification(notification, priceRules);
                break;
        }
    }

    /**
     * Tries the stored notification first, and on any error there falls back to the server, using
     * only the header of its response. A server failure goes to view.showError.
     */
    @Override
    public void openNotification(long id, boolean priceRules) {
        // The stored notification, else its header from the server.
        subscriptions.add(repository.loadNotification(id)
                .onErrorResumeNext(error -> api.loadNotification(id).map(response -> response.header))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> showNotification(notification, priceRules), view::showError));
    }

    @Override
    public void onNotActivated() {
        // Clearing the flag makes each later showActivatedOrNot stop here until something sets it
        // back.
        preferences.setActivated(false);
        view.clearMenu();
        // The view receives the stored phone number through its licenseKey parameter.
        view.showNotActivated(preferences.getPhoneNumber());
    }

    @Override
    public void onUnauthorized() {
        // Stored data is cleared before the restart, so the restarted activity finds none of it.
        repository.resetAll();
        view.restartActivity();
    }

    @Override
    public void updateUnread() {
        // Only a successful fetch redraws the tabs; the counts themselves are not passed to the
        // view.
        subscriptions.add(repository.fetchCounts(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counts -> view.refreshTabCounts(), view::showError));
    }

    @Override
    public void onNotificationPermissionGranted() {
        // Errors become a null item, and there is no observeOn because nothing here reaches the
        // view.
        subscriptions.add(api.sendNotificationToken(true)
                .onErrorResumeNext(Observable.just(null))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    @Override
    public void onEmailNotReceived() {
        // The server sends the activation e-mail again when it is given the push token.
        load(true);
    }
}
