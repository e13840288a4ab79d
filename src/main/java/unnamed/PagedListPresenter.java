package unnamed;

/**
 * A notification list read from the local store and paged in from the server.
 */
public interface PagedListPresenter {

    /**
     * Shows the stored list again, e.g. after the store changed.
     */
    void onStorageUpdated();

    /**
     * Fetches the page after the given number of rows; 0 fetches the first page anew.
     */
    void loadPage(int offset);

    /**
     * Shows the stored list; with reload set, then fetches the first page.
     */
    void refresh(boolean reload);

    void destroy();
}
