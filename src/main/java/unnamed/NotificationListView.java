package unnamed;

import com.pelridor.smartagent.model.Notification;

import java.util.List;

/**
 * The search screen: results, the empty state and the search field.
 */
public interface NotificationListView extends FragmentCallbacks {

    void showEmpty(String query);

    void showList(List<Notification> notifications);

    void setSearchText(String query);

    void setSearchFocusable(boolean focusable);

    void showError(Throwable error);

    void clear();

    void hideKeyboard();
}
