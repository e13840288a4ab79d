/*
 * Represents the sign-in screen as its presenter sees it. It supplies the name, e-mail, phone and
 * country code, and shows progress, field errors and the outcome.
 */
package unnamed;

public interface LoginForm extends FragmentCallbacks {

    void showProgress();

    void hideProgress();

    void onLoginSuccess();

    void onError(Throwable error);

    void showEmptyNameError();

    void showInvalidEmailError();

    void showInvalidPhoneError();

    String getName();

    String getPhoneNumber();

    String getEmail();

    String getCountryCode();

    void hideKeyboard();
}
