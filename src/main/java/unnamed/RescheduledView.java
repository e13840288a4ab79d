/*
 * A marker type for schedule-change views, adding nothing to NotificationView.
 */
package unnamed;

public interface RescheduledView extends NotificationView {
}
