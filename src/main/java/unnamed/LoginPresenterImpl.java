/*
 * Checks the sign-in form in order (name, then e-mail, then phone) and stops at the first failure.
 * It then registers the device and sends the push token on the IO scheduler. detach nulls the
 * form, so results that arrive afterwards are dropped by the null checks in onRegistered and
 * onFailed.
 */
package unnamed;

import android.util.Patterns;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the sign-in form, registers the device with the server and uploads the push token.
 */
public class LoginPresenterImpl extends BasePresenter implements LoginPresenter {

    public LoginForm form;
    public final AgentRepository api;

    public LoginPresenterImpl(LoginForm form, AgentRepository api) {
        // This presenter has no Repository and uses only the AgentRepository.
        super(form, null);
        this.form = form;
        this.api = api;
    }

    @Override
    public void login() {
        String name = form.getName();
        String email = form.getEmail();
        String phone = form.getPhoneNumber();
        // Only a fully empty name is refused; a name made of spaces passes.
        if (name.isEmpty()) {
            form.showEmptyNameError();
            return;
        }
        // The pattern must match the whole text, so an empty e-mail fails here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            form.showInvalidEmailError();
            return;
        }
        // The national number without separators: 6 to 12 digits.
        if (!phone.replaceAll("[\\s-]", "").matches("\\d{6,12}")) {
            // Reached when the number, with spaces and dashes removed, isn't 6 to 12 digits. For
            // example, "555-123 45" becomes "55512345", eight digits, and passes. Registration
            // then sends the phone as typed, with its separators.
            form.showInvalidPhoneError();
            return;
        }
        form.hideKeyboard();
        form.showProgress();
        // A refused push token leaves the device registered; activation is shown by the main screen.
        subscriptions.add(api.register(form.getCountryCode() + phone, email, name)
                .flatMap(registered -> api.sendNotificationToken(true).onErrorResumeNext(Observable.just(null)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> onRegistered(), this::onFailed));
    }

    public final void onRegistered() {
        if (form != null) {
            form.hideProgress();
            form.onLoginSuccess();
        }
    }

    public final void onFailed(Throwable error) {
        if (form != null) {
            form.hideProgress();
            form.onError(error);
        }
    }

    @Override
    public void detach() {
        // The form is nulled after destroy, so a result already queued on the main thread finds no
        // form.
        destroy();
        form = null;
    }
}
