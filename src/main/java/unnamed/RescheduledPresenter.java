package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;

/**
 * Details of a schedule change; its pending operation approves the new schedule.
 */
public class RescheduledPresenter extends DetailsPresenter {

    public RescheduledPresenter(RescheduledView view, Repository repository, Notification notification, boolean rules) {
        super(view, repository, notification, rules, OpCode.APPROVE);
    }
}
