/*
 * Supplies the reprice-specific parts of the details screen: the title, the menu resource, when
 * the approve action shows, and opening the price rules screen.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.rules.RulesActivity;

/**
 * Details of a reprice notification, on its own screen or as a page.
 */
public class RepriceDetailsView extends NotificationDetailsView implements RepriceView {

    public RepriceDetailsView(AppCompatActivity activity, Notification notification) {
        super(activity, notification);
    }

    public RepriceDetailsView(Fragment fragment, Notification notification) {
        super(fragment, notification);
    }

    @Override
    public int getTitleRes() {
        return R.string.reprice;
    }

    @Override
    public boolean isApproveVisible(Notification notification) {
        // The approve action shows only for subtype PENDING. Calling equals on the constant
        // returns false for a null subtype instead of throwing.
        return "PENDING".equals(notification.realmGet$subtype());
    }

    @Override
    public int getMenuResId() {
        return R.menu.details;
    }

    @Override
    public void openRules(long notificationId) {
        // This is the openRules call RepricePresenter makes on the first launch when its rules
        // flag is set.
        RulesActivity.start(activity, notificationId);
    }
}
