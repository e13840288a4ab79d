/*
 * Ticketing-due details screen that reuses DetailsActivity and supplies only what is specific to
 * TD. The start overloads pass this class and the rules flag to the inherited start. The two
 * overrides plug in a DetailsPresenter, whose pending operation is APPROVE, and a TdDetails view
 * built on the same notification.
 */
package com.pelridor.smartagent.ticket_due;

import android.content.Context;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;
import com.pelridor.smartagent.pnr_details.DetailsActivity;

import unnamed.AppDependencies;
import unnamed.TdDetails;
import unnamed.DetailsPresenter;
import unnamed.NotificationDetailsView;
import unnamed.NotificationPresenter;
import unnamed.NotificationView;

/**
 * Details screen for a ticketing-due notification (TD).
 */
public class TicketDueActivity extends DetailsActivity {

    /**
     * Opens the screen with the rules flag off.
     */
    public static void start(Context context, Notification notification) {
        start(context, notification, false);
    }

    public static void start(Context context, Notification notification, boolean rulesFlag) {
        start(context, notification, TicketDueActivity.class, rulesFlag);
    }

    @Override
    public NotificationPresenter createPresenter(NotificationView view) {
        // The presenter gets the notification and rules flag held by the base activity, so view
        // and presenter describe the same item.
        return new DetailsPresenter(view, AppDependencies.getNotificationRepository(), getNotification(),
                getRulesFlag(), OpCode.APPROVE);
    }

    @Override
    public NotificationDetailsView createView() {
        return new TdDetails(this, getNotification());
    }
}
