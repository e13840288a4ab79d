package unnamed;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;

/**
 * Details of a cancellation (C or ADM); its pending operation cancels the booking.
 */
public class CancellationPresenterImpl extends DetailsPresenter implements CancellationPresenter {

    public CancellationPresenterImpl(CancellationView view, Repository repository, Notification notification, boolean rules) {
        super(view, repository, notification, rules, OpCode.CANCEL);
    }
}
