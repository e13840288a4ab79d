/*
 * Shows the fare basis penalty text for one segment of a notification. start puts the notification
 * id, sequence number, segment id and booking class into extras, and onCreate reads them back to
 * build the presenter. The presenter then drives the screen through showProgress, showPenalty,
 * showEmpty, showMessage and onError. Each of the three show methods makes one of the scroll,
 * empty and progress views visible and hides the other two.
 */
package com.pelridor.smartagent.reprice.farebasis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;

import unnamed.Analytics;
import unnamed.AppDependencies;
import unnamed.ErrorHandler;
import unnamed.FarebasisPresenter;
import unnamed.FarebasisView;
import unnamed.FragmentCallbacks;

public class FarebasisActivity extends AppCompatActivity implements FarebasisView, FragmentCallbacks {

  public Toolbar toolbar;
  public View content;
  public ScrollView scrollView;
  public TextView penaltyText;
  public View emptyView;
  public View progressView;

  public FarebasisPresenter presenter;

  public static void start(Context context, long notificationId, String seqNumber,
      String segmentId, String bookClass) {
    Intent intent = new Intent(context, FarebasisActivity.class);

    intent.putExtra("notification_id", notificationId);
    intent.putExtra("seq_num", seqNumber);
    intent.putExtra("segment_id", segmentId);
    // The booking class is stored under the key "flight_class", and onCreate reads it back with
    // that same key.
    intent.putExtra("flight_class", bookClass);

    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Analytics.logScreen("screen_farebasis");

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_farebasis);

    toolbar = findViewById(R.id.toolbar);
    content = findViewById(R.id.content);
    scrollView = findViewById(R.id.scroll);
    penaltyText = findViewById(R.id.penalty);
    emptyView = findViewById(R.id.empty);
    progressView = findViewById(R.id.progress);

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);

    Intent intent = getIntent();

    // All views are looked up before the presenter exists, so show calls reaching this activity
    // after this point find them bound.
    presenter = new FarebasisPresenter(
        this,
        AppDependencies.getNotificationRepository(),
        intent.getLongExtra("notification_id", 0),
        intent.getStringExtra("seq_num"),
        intent.getStringExtra("segment_id"),
        intent.getStringExtra("flight_class")
    );
  }

  private void onNavigationClick(View v) {
    finish();
  }

  @Override
  public void showPenalty(String title, String penalty) {
    emptyView.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.GONE);

    // The toolbar title changes only when a penalty is shown. The empty and progress states leave
    // it as it was.
    toolbar.setTitle(title);
    penaltyText.setText(penalty);
  }

  @Override
  public void showEmpty() {
    emptyView.setVisibility(View.VISIBLE);
    scrollView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
  }

  @Override
  public void showProgress() {
    emptyView.setVisibility(View.GONE);
    scrollView.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showMessage(String message) {
    // The snackbar is anchored to the content view, which stays attached whichever state is
    // showing.
    Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onError(Throwable e) {
    ErrorHandler.handle(this, this, e);
  }
}
