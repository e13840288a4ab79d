package unnamed;

/**
 * The presenter of one notification's details.
 */
public interface NotificationPresenter {

    /**
     * Shows the details; on the first launch the stored ones at once, then the server's.
     */
    void resume(boolean firstLaunch);

    void destroy();

    void share();

    /**
     * Runs the notification's pending operation.
     */
    void approve();
}
