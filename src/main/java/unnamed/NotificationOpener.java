package unnamed;

import com.pelridor.smartagent.model.Notification;

/**
 * A screen that opens the details screen fitting a notification's type.
 */
public interface NotificationOpener {

    void openNotification(Notification notification, boolean rules);
}
