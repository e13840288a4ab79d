/*
 * Wait-list details view that supplies the title, the menu and the rule for showing the approve
 * action, for either an activity host or a fragment host.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

/**
 * Details of a wait-list notification (CW or HL), on its own screen or as a page.
 */
public class CwHlDetails extends NotificationDetailsView implements NotificationView {

    public CwHlDetails(AppCompatActivity activity, Notification notification) {
        super(activity, notification);
    }

    public CwHlDetails(Fragment fragment, Notification notification) {
        super(fragment, notification);
    }

    @Override
    public int getTitleRes() {
        return R.string.waitlist;
    }

    @Override
    public boolean isApproveVisible(Notification notification) {
        // The approve action shows only while the subtype is "PENDING", and a null subtype hides
        // it.
        return "PENDING".equals(notification.realmGet$subtype());
    }

    @Override
    public int getMenuResId() {
        return R.menu.details;
    }
}
