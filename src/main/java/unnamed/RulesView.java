package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PQData;

import java.util.List;

/**
 * The price rules (PQ data) of one reprice notification.
 */
public interface RulesView {

    void showMessage(String message);

    void onError(Throwable e);

    void setNotification(Notification notification);

    void setLoading(boolean show);

    /**
     * Shows the dialog that waits for the approval of the notification.
     */
    void showNotificationDialog(long notificationId);

    void showNotificationMessage(Notification notification);

    void showEmpty();

    void showProgress();

    void showRules(long notificationId, List<PQData> data);
}
