/*
 * login starts a sign-in, and detach ends the presenter's use of its screen.
 */
package unnamed;

public interface LoginPresenter {

    void login();

    void detach();
}
