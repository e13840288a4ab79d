/*
 * Cancellation details view that supplies the title, the menu and the rule for showing the approve
 * action, for either an activity host or a fragment host.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

/**
 * Details of a cancellation or ADM notification, on its own screen or as a page.
 */
public class CancellationDetailsView extends NotificationDetailsView implements CancellationView {

    public CancellationDetailsView(AppCompatActivity activity, Notification notification) {
        super(activity, notification);
    }

    public CancellationDetailsView(Fragment fragment, Notification notification) {
        super(fragment, notification);
    }

    @Override
    public int getTitleRes() {
        return R.string.cancelled;
    }

    /**
     * The approve action shows only while the subtype is "PENDING"; a null subtype hides it,
     * because equals is called on the literal.
     */
    @Override
    public boolean isApproveVisible(Notification notification) {
        return "PENDING".equals(notification.realmGet$subtype());
    }

    @Override
    public int getMenuResId() {
        return R.menu.details;
    }
}
