/*
 * Opens the shared details screen for a cancellation notification, filling DetailsActivity's hooks
 * with a cancellation view and presenter and the activity_details layout. The two static starters
 * differ only in the flag handed to start, which the presenter later receives through
 * getRulesFlag.
 */
package com.pelridor.smartagent.cancellation;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.pnr_details.DetailsActivity;

import unnamed.Analytics;
import unnamed.AppDependencies;
import unnamed.CancellationDetailsView;
import unnamed.CancellationPresenter;
import unnamed.CancellationPresenterImpl;
import unnamed.CancellationView;
import unnamed.NotificationPresenter;
import unnamed.NotificationView;
import unnamed.NotificationDetailsView;

public class CancellationActivity extends DetailsActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Holds the same object createPresenter returns, typed as CancellationPresenter rather than
     * NotificationPresenter.
     */
    public CancellationPresenter cancellationPresenter;

    public static void startCancellation(Context context, Notification notification) {
        // Passes false for the flag that startCancellationWithOption exposes as rulesFlag.
        start(context, notification, CancellationActivity.class, false);
    }

    public static void startCancellationWithOption(Context context, Notification notification, boolean rulesFlag) {
        start(context, notification, CancellationActivity.class, rulesFlag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logged before the parent's setup runs.
        Analytics.logEvent("screen_cancelled_details");
        super.onCreate(savedInstanceState);
    }

    @Override
    public NotificationPresenter createPresenter(NotificationView view) {
        // The cast only works if the view passed in implements CancellationView; otherwise it
        // throws ClassCastException. cancellationPresenter keeps the cancellation-specific type.
        cancellationPresenter = new CancellationPresenterImpl((CancellationView) view, AppDependencies.getNotificationRepository(), getNotification(), getRulesFlag());
        return cancellationPresenter;
    }

    @Override
    public NotificationDetailsView createView() {
        // Built around the same notification that createPresenter passes to the presenter.
        return new CancellationDetailsView(this, getNotification());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

}
