/*
 * Shows the details of one notification. Subclasses supply the layout, a view and a presenter, and
 * this base class wires them together and forwards lifecycle and toolbar events to them. start
 * puts the notification and a rules flag into intent extras, and getNotification and getRulesFlag
 * read them back. In onCreate the view is built first, then the presenter is built around it, and
 * then the view receives the presenter, so each holds the other.
 */
package com.pelridor.smartagent.pnr_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import unnamed.NotificationDetailsView;
import unnamed.NotificationPresenter;
import unnamed.NotificationView;

public abstract class DetailsActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

  public Toolbar toolbar;

  public NotificationPresenter presenter;
  /**
   * True only when the activity was created without saved state. It is cleared after the first
   * onResume, so presenter.resume sees true at most once and sees false after recreation.
   */
  public boolean firstLaunch;
  public NotificationDetailsView view;

  public static void start(Context context, Notification notification,
      Class<? extends DetailsActivity> cls, boolean rulesFlag) {
    Intent intent = new Intent(context, cls);

    intent.putExtra("notification", notification);
    intent.putExtra("rules", rulesFlag);

    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Subclasses can override getLayoutId. The layout may have no toolbar, which is why the
    // toolbar lookup below is null-checked.
    setContentView(getLayoutId());

    toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    firstLaunch = savedInstanceState == null;

    // createView must run before createPresenter because the presenter is built from that view.
    // Both can already read the intent extras.
    presenter = createPresenter(view = createView());
    view.setPresenter(presenter);
  }

  @Override
  public void onDestroy() {
    // The presenter is destroyed before the view it talks to.
    presenter.destroy();
    view.onDestroy();

    super.onDestroy();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        presenter.share();
        return true;
      default:
        return false;
    }
  }

  private void onNavigationClick(View v) {
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();

    presenter.resume(firstLaunch);
    firstLaunch = false;
  }

  public abstract NotificationPresenter createPresenter(NotificationView view);

  public abstract NotificationDetailsView createView();

  public Notification getNotification() {
    Intent intent = getIntent();
    return (Notification) intent.getSerializableExtra("notification");
  }

  public boolean getRulesFlag() {
    Intent intent = getIntent();
    // Defaults to false when the extra is absent.
    return intent.getBooleanExtra("rules", false);
  }

  public int getLayoutId() {
    return R.layout.activity_details;
  }
}
