package unnamed;

public interface MainPresenter {

    /**
     * Decides what the main screen shows; force sends the push token again.
     */
    void load(boolean force);

    void resume();

    void destroy();

    void onNewIntent();

    void onNotActivated();

    void onUnauthorized();

    void updateUnread();

    void onNotificationPermissionGranted();

    void onEmailNotReceived();

    void openNotification(long id, boolean priceRules);
}
