/*
 * Marker interface over NotificationPresenter that adds no methods.
 */
package unnamed;

public interface CancellationPresenter extends NotificationPresenter {
}
