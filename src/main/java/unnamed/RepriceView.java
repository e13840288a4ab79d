package unnamed;

public interface RepriceView extends NotificationView {

    /**
     * Opens the price rules of the notification.
     */
    void openRules(long notificationId);
}
