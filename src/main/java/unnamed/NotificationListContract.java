package unnamed;

/**
 * The search screen's presenter: a query over the stored notifications.
 */
public interface NotificationListContract {

    void unsubscribe();

    void loadList();

    void setQuery(String query, boolean isSubmit);

    void clear();
}
