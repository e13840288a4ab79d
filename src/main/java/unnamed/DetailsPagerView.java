package unnamed;

import com.pelridor.smartagent.model.Notification;

import java.util.List;

/**
 * Pages through the notifications of one list.
 */
public interface DetailsPagerView {

    void showNotifications(List<Notification> notifications);

    void showProgress();

    void updateUnread(String type);

    void showMessage(String message);

    void onError(Throwable e);
}
