/*
 * Holds one list page request by category and subcategory, with its timestamp, a forced flag and
 * an expiry; done is the only field that changes after construction.
 */
package unnamed;

public final class ListPage {

    public final String category;
    public final String subcategory;
    public final long timestamp;
    public final boolean forced;
    public boolean done;
    public final long expiresAt;

    /**
     * Short form: not forced, with expiresAt 0.
     */
    public ListPage(String category, String subcategory, long timestamp) {
        this(category, subcategory, timestamp, false, 0L);
    }

    public ListPage(String category, String subcategory, long timestamp, boolean forced, long expiresAt) {
        this.category = category;
        this.subcategory = subcategory;
        this.timestamp = timestamp;
        this.done = false;
        this.forced = forced;
        this.expiresAt = expiresAt;
    }
}
