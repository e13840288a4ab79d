/*
 * Shows repricing details for one notification through the DetailsActivity flow, using the reprice
 * layout, a RepriceDetailsView and a RepricePresenter.
 */
package com.pelridor.smartagent.reprice;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.pnr_details.DetailsActivity;

import unnamed.AppDependencies;
import unnamed.Analytics;
import unnamed.NotificationDetailsView;
import unnamed.NotificationPresenter;
import unnamed.NotificationView;
import unnamed.RepriceDetailsView;
import unnamed.RepricePresenter;
import unnamed.RepriceView;

public class RepriceActivity extends DetailsActivity {

  public static void startReprice(Context context, Notification notification) {
    // Always passes false for the rules flag.
    start(context, notification, RepriceActivity.class, false);
  }

  public static void startRepriceWithRules(Context context, Notification notification, boolean rulesFlag) {
    start(context, notification, RepriceActivity.class, rulesFlag);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The screen is logged before super.onCreate, which calls createView and createPresenter.
    Analytics.logScreen("screen_reprice_details");

    super.onCreate(savedInstanceState);
  }

  @Override
  public NotificationPresenter createPresenter(NotificationView view) {
    // The cast assumes the view passed in is the one returned by createView below, since the base
    // class hands that object to this method.
    return new RepricePresenter((RepriceView) view, AppDependencies.getNotificationRepository(), getNotification(), getRulesFlag());
  }

  @Override
  public NotificationDetailsView createView() {
    // Reads the notification from the intent extras set by start.
    return new RepriceDetailsView(this, getNotification());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_reprice;
  }


}
