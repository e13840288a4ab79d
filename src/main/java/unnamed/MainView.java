package unnamed;

import com.pelridor.smartagent.model.Notification;

/**
 * The main screen: sign-in, terms, activation or the content with its drawer.
 */
public interface MainView extends NotificationOpener, FragmentCallbacks {

    void showLoading();

    void showContent();

    void showError(Throwable throwable);

    void showNotificationDetail(Notification notification);

    void openTerms();

    void openLogin();

    void showNotActivated(String licenseKey);

    void refreshTabCounts();

    void setDrawerUser(String name, String email);

    void clearSubtitle();

    void clearMenu();

    void showTestModeSubtitle();

    void restartActivity();

    void restoreScreen();

    void showUpdateDialog(String version);

    void startActionMode();

    /**
     * The notification a push tap delivered, once; null when there is none.
     */
    Notification takeNotificationExtra();

    void requestNotificationPermission();

    void showSystemAlert();
}
