/*
 * Marker interface over NotificationView that adds no methods.
 */
package unnamed;

public interface CancellationView extends NotificationView {
}
