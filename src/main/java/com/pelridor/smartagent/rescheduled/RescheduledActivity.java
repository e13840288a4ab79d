/*
 * Opens the details screen for a rescheduled notification by plugging a rescheduled presenter and
 * view into the shared details activity. The static starters hand the notification and a rules
 * flag to the base class start, and the base later reads them back through getNotification and
 * getRulesFlag when it asks for the view and presenter.
 */
package com.pelridor.smartagent.rescheduled;

import android.content.Context;
import android.os.Bundle;

import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.pnr_details.DetailsActivity;

import unnamed.Analytics;
import unnamed.AppDependencies;
import unnamed.NotificationDetailsView;
import unnamed.NotificationPresenter;
import unnamed.NotificationView;
import unnamed.RescheduledDetailsView;
import unnamed.RescheduledPresenter;
import unnamed.RescheduledView;

public class RescheduledActivity extends DetailsActivity {

    public static void start(Context context, Notification notification) {
        start(context, notification, RescheduledActivity.class, false);
    }

    /**
     * Same as start, but lets the caller choose the rules flag that the presenter receives.
     */
    public static void startWithOption(Context context, Notification notification, boolean rulesFlag) {
        start(context, notification, RescheduledActivity.class, rulesFlag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Analytics.logScreen("screen_rescheduled_details");
        super.onCreate(savedInstanceState);
    }

    @Override
    public NotificationPresenter createPresenter(NotificationView view) {
        // The cast requires the view passed in to implement RescheduledView.
        return new RescheduledPresenter((RescheduledView) view,
                AppDependencies.getNotificationRepository(),
                getNotification(), getRulesFlag());
    }

    @Override
    public NotificationDetailsView createView() {
        return new RescheduledDetailsView(this, getNotification());
    }
}
