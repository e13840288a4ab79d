/*
 * A details view for schedule-change notifications. It can be built from an activity or from a
 * fragment, and both constructors hand off to NotificationDetailsView. It supplies the rescheduled
 * title, the details menu and the rule for when approve shows.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

/**
 * Details of a schedule change, on its own screen or as a page.
 */
public class RescheduledDetailsView extends NotificationDetailsView implements RescheduledView {

    public RescheduledDetailsView(AppCompatActivity activity, Notification notification) {
        super(activity, notification);
    }

    public RescheduledDetailsView(Fragment fragment, Notification notification) {
        super(fragment, notification);
    }

    @Override
    public int getTitleRes() {
        return R.string.rescheduled;
    }

    @Override
    public boolean isApproveVisible(Notification notification) {
        // Approve shows only when the subtype is exactly PENDING. A null subtype compares false.
        return "PENDING".equals(notification.realmGet$subtype());
    }

    @Override
    public int getMenuResId() {
        return R.menu.details;
    }
}
