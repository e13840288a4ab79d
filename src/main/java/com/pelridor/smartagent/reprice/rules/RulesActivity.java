/*
 * Lists the price rules for one notification and lets the user approve it from the toolbar menu.
 * Callers start it for a result with request code 31. It needs a non-negative notification id and
 * closes at once without one. The presenter drives the list, empty and progress states and can
 * open the fare basis screen through openFarebasis. While the screen is resumed, a local broadcast
 * receiver listens for an action built from the notification id and reports approval to the
 * presenter.
 */
package com.pelridor.smartagent.reprice.rules;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.reprice.farebasis.FarebasisActivity;

import java.util.List;

import unnamed.AppDependencies;
import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.FragmentCallbacks;
import unnamed.NotificationDialog;
import unnamed.PqRulesAdapter;
import unnamed.RulesNavigator;
import unnamed.RulesPresenter;
import unnamed.RulesPresenterImpl;
import unnamed.RulesView;

public class RulesActivity extends AppCompatActivity implements RulesView,
    FragmentCallbacks, Toolbar.OnMenuItemClickListener, RulesNavigator {

  public Toolbar toolbar;
  public View content;
  public RecyclerView rulesList;
  public View emptyView;
  public View progressView;

  public RulesPresenter presenter;
  public long notificationId;
  /**
   * Created in onCreate but registered only between onResume and onPause. Approval broadcasts sent
   * while the screen is paused are not received.
   */
  public BroadcastReceiver approvalReceiver;

  public static void start(Activity context, long notificationId) {
    Intent intent = new Intent(context, RulesActivity.class);
    intent.putExtra("notification_id", notificationId);
    // Both start paths use request code 31, so the caller checks that code in its result handler.
    context.startActivityForResult(intent, 31);
  }

  public static void startFromFragment(Fragment fragment, long notificationId) {
    Intent intent = new Intent(fragment.getContext(), RulesActivity.class);
    intent.putExtra("notification_id", notificationId);

    // Starting from the fragment delivers the result to that fragment's onActivityResult.
    fragment.startActivityForResult(intent,
        31);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Analytics.logScreen("screen_price_rules");

    super.onCreate(savedInstanceState);

    notificationId = getIntent().getLongExtra("notification_id", -1);
    // The default of -1 marks a missing extra. Calling finish from onCreate skips onResume and
    // onPause, so the receiver, which stays null, is never registered.
    if (notificationId < 0) {
      finish();
      return;
    }

    setContentView(R.layout.activity_rules);
    toolbar = findViewById(R.id.toolbar);
    content = findViewById(R.id.content);
    rulesList = findViewById(R.id.rules);
    emptyView = findViewById(R.id.empty);
    progressView = findViewById(R.id.progress);

    toolbar.setTitle(R.string.price_rules);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
    toolbar.inflateMenu(R.menu.rules);
    toolbar.setOnMenuItemClickListener(this);

    rulesList.setLayoutManager(new LinearLayoutManager(this));
    presenter = new RulesPresenterImpl(
        this,
        AppDependencies.getNotificationRepository(),
        notificationId,
        savedInstanceState == null);

    // The receiver ignores the intent's contents. Any broadcast matching the filter counts as an
    // approval.
    approvalReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        presenter.onApproved();
      }
    };
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.approve:
        presenter.approve();
        return true;
      default:
        return false;

    }
  }


  private void onNavigationClick(View v) {
    finish();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Paired with the registration in onResume, so each resume adds the receiver once and each
    // pause removes it.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(approvalReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    LocalBroadcastManager.getInstance(this).registerReceiver(approvalReceiver,
        new IntentFilter("APPROVE" + notificationId));
  }

  @Override
  public void showMessage(String message) {
    Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onError(Throwable e) {
    ErrorHandler.handle(this, this, e);
  }

  @Override
  public void setNotification(Notification notification) {
  }

  @Override
  public void setLoading(boolean show) {
  }

  @Override
  public void showNotificationDialog(long notificationId) {
    // Looks up the dialog by tag, so repeated calls do not stack dialogs. This also covers a
    // dialog the fragment manager restored after recreation.
    if (getSupportFragmentManager().findFragmentByTag(NotificationDialog.TAG) == null) {
      NotificationDialog dialog = new NotificationDialog();

      Bundle args = new Bundle();
      args.putLong("notificationId", notificationId);
      dialog.setArguments(args);

      dialog.show(
          getSupportFragmentManager(),
          NotificationDialog.TAG);
    }
  }

  @Override
  public void showNotificationMessage(Notification notification) {
    // The title and message are joined with a single space.
    Toast.makeText(this, notification.realmGet$title() + " " + notification.realmGet$message(),
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void showEmpty() {
    emptyView.setVisibility(View.VISIBLE);
    rulesList.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
  }

  @Override
  public void showProgress() {
    emptyView.setVisibility(View.GONE);
    rulesList.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showRules(long notificationId, List<PQData> data) {
    rulesList.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
    // Builds a new adapter on each call, replacing whatever list was shown before.
    rulesList.setAdapter(new PqRulesAdapter(notificationId, data));
  }

  @Override
  public void openFarebasis(long notificationId, String seqNumber, String segmentId, String bookClass) {
    // Passes through the fare basis identifiers supplied by the presenter.
    FarebasisActivity.start(this, notificationId, seqNumber, segmentId, bookClass);
  }

}
