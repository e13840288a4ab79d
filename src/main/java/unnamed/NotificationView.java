/*
 * Declares the callbacks a details presenter calls for one notification: loading, content, empty
 * and error states, the approve action and its button, sharing, and notices in the tray, as a
 * snackbar or as a toast.
 */
package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;

/**
 * The details of one notification.
 */
public interface NotificationView extends FragmentCallbacks {

    void showContent();

    /**
     * A single call with a flag turns the loading indicator both on and off.
     */
    void showLoading(boolean loading);

    void refreshMenu();

    void showError(Throwable throwable);

    /**
     * Removes the notification's entry from the system tray.
     */
    void cancelNotification(Notification notification);

    void showSnackbar(String message);

    void logError(Throwable throwable);

    void setActionEnabled(boolean enabled);

    void showEmpty();

    void showNotificationToast(Notification notification);

    void bindDetails(Notification notification, NotificationDetails details);

    void updateApproveButton(Notification notification);

    void share(String text);
}
