package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;

/**
 * Details of a reprice; its pending operation reprices the booking. With the rules flag the
 * price rules open on the first launch.
 */
public class RepricePresenter extends DetailsPresenter {

    public final RepriceView repriceView;

    public RepricePresenter(RepriceView view, Repository repository, Notification notification, boolean rules) {
        super(view, repository, notification, rules, OpCode.REPRICE);
        this.repriceView = view;
    }

    @Override
    public void resume(boolean firstLaunch) {
        super.resume(firstLaunch);
        if (firstLaunch && rules) {
            repriceView.openRules(notification.realmGet$notificationId());
        }
    }
}
