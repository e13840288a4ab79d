/*
 * A details view for ticketing-due notifications, built through NotificationDetailsView from an
 * activity or a fragment. It supplies the ticket-due title, the details menu and the rule for when
 * approve shows.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

/**
 * Details of a ticketing-due notification, on its own screen or as a page.
 */
public class TdDetails extends NotificationDetailsView implements NotificationView {

    public TdDetails(AppCompatActivity activity, Notification notification) {
        super(activity, notification);
    }

    public TdDetails(Fragment fragment, Notification notification) {
        super(fragment, notification);
    }

    @Override
    public int getTitleRes() {
        return R.string.ticket_due;
    }

    @Override
    public boolean isApproveVisible(Notification notification) {
        // Approve appears only for the exact subtype PENDING. A null subtype compares false.
        return "PENDING".equals(notification.realmGet$subtype());
    }

    @Override
    public int getMenuResId() {
        return R.menu.details;
    }
}
