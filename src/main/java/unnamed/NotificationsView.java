/*
 * Declares the callbacks the list presenter calls: progress, content, empty and error states, the
 * rows together with a footer flag, list-state restore, the refresh spinner, the unread update and
 * clearing the selection.
 */
package unnamed;

import com.pelridor.smartagent.model.Notification;

import java.util.List;

/**
 * A screen showing one notification list.
 */
public interface NotificationsView extends FragmentCallbacks {

    void showProgress();

    void showContent();

    void showEmpty();

    void showError(Throwable error);

    void setNotifications(List<Notification> notifications, boolean noFooter);

    void restoreListState();

    List<Notification> getNotifications();

    void sendUnreadUpdate(String type);

    void setRefreshing(boolean refresh);

    void clearSelection();
}
