/*
 * Pages horizontally through a list of notifications, one fragment per notification, starting at
 * the notification passed in the intent. The presenter is built from that notification's list type
 * and subtype. It delivers lists through showNotifications, which rebuilds the adapter and returns
 * to the notification being viewed. When a page is selected, showPage is posted to the main
 * handler so the page's fragment is told it is visible after the pager has attached it. Reaching
 * the last page asks the presenter for more.
 */
package com.pelridor.smartagent.pnr_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AppDependencies;
import unnamed.CancellationDetailsView;
import unnamed.CwHlDetails;
import unnamed.DetailsFragment;
import unnamed.DetailsPagerPresenter;
import unnamed.DetailsPagerView;
import unnamed.Dimensions;
import unnamed.ErrorHandler;
import unnamed.FragmentCallbacks;
import unnamed.RepriceDetailsView;
import unnamed.RescheduledDetailsView;
import unnamed.TdDetails;

public class DetailsPagerActivity extends AppCompatActivity implements DetailsPagerView, FragmentCallbacks {

  public Toolbar toolbar;
  public ViewPager viewPager;

  public DetailsPagerAdapter adapter;
  public DetailsPagerPresenter presenter;

  public final Handler handler = new Handler();

  /**
   * The type codes the pager can display. getItem maps each code to a details view class, and a
   * list containing any other code closes the screen.
   */
  public static final List<String> supportedTypes =
      Arrays.asList("C", "RP", "TD", "CW", "SC", "HL", "ADM");

  public static void start(Context context, Notification notification, boolean rulesFlag) {
    Intent intent = new Intent(context, DetailsPagerActivity.class);

    intent.putExtra("notification", notification);
    intent.putExtra("rules", rulesFlag);

    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_details_pager);

    toolbar = findViewById(R.id.toolbar);
    viewPager = findViewById(R.id.view_pager);

    toolbar.setNavigationOnClickListener(this::onNavigationClick);

    // Keeps at most one page on each side of the current page attached. The adapter's fragments
    // map therefore holds only those pages.
    viewPager.setOffscreenPageLimit(1);
    viewPager.setPageMargin(Dimensions.dpToPx(this, 16.0F));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageSelected(int position) {
        // Reaching the last page requests the next portion of notifications
        if (position == adapter.getCount() - 1) {
          // Passes the number of pages already in the adapter.
          presenter.loadMore(adapter.getCount());
        }

        scheduleShowPage(position);
      }
    });

    Notification notification = getNotification();
    presenter = new DetailsPagerPresenter(this, AppDependencies.getNotificationRepository(), notification.realmGet$listType(),
        notification.realmGet$subtype());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The presenter is released only after the superclass has finished its teardown.
    presenter.release();
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Replaces the stored intent, so getNotification reads the newest extras if no adapter exists
    // yet.
    setIntent(intent);

    super.onNewIntent(intent);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  @Override
  public void showNotifications(List<Notification> notifications) {
    // Before the first list arrives, the anchor is the notification from the intent. After that it
    // is the page currently shown, so a reload or load-more keeps the user on the same
    // notification.
    Notification notification = adapter == null ? getNotification() : adapter.notifications.get(viewPager.getCurrentItem());

    // One unsupported type anywhere closes the whole screen. Otherwise getItem would throw for
    // that page.
    for (Notification n : notifications) {
      if (!supportedTypes.contains(n.realmGet$type())) {
        finish();
        return;
      }
    }

    // Position of the notification this screen was opened with, or after a load-more the one shown
    int current = 0;
    // Example: keys A, B, C with anchor B give current 1. If no key matches, current becomes 3,
    // and ViewPager clamps that to the last page, 2.
    for (Notification n : notifications) {
      if (Objects.equals(n.getKey(), notification.getKey())) break;
      ++current;
    }

    adapter = new DetailsPagerAdapter(this, notifications, getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(current, false);

    // The new adapter starts at page 0, so setCurrentItem(0) reports no selection and
    // onPageSelected never fires. The first page therefore has to be shown explicitly.
    if (current == 0) {
      scheduleShowPage(0);
    }
  }

  private Notification getNotification() {
    return (Notification) getIntent().getSerializableExtra("notification");
  }

  public final void showPage(int page) {
    // The map can be empty for this position, for example with an empty list. The position check
    // makes sure only the fragment built for this page is notified.
    DetailsFragment fragment = adapter.getFragmentAt(page);
    if (fragment != null && fragment.getPosition() == page) {
      fragment.onPageShown(this);
    }
  }

  public final void scheduleShowPage(int page) {
    // Posting defers the call until the pager has run instantiateItem, so the fragment is in the
    // map.
    handler.post(() -> showPage(page));
  }

  private void onNavigationClick(View v) {
    finish();
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void updateUnread(String type) {
    // setPackage limits the broadcast to receivers inside this app.
    Intent intent = new Intent("com.pelridor.smartagent.ACTION_UPDATE_UNREAD");
    intent.putExtra("type", type);
    intent.setPackage(getPackageName());
    sendBroadcast(intent);
  }

  @Override
  public void showMessage(String message) {
    Snackbar.make(viewPager, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void onError(Throwable e) {
    ErrorHandler.handle(this, this, e);
  }

  public static class DetailsPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Notification> notifications;
    public final Context context;

    /**
     * Keyed by page position. It is filled in instantiateItem and cleared in destroyItem, so it
     * holds only the currently attached fragments.
     */
    public final SparseArray<DetailsFragment> fragments = new SparseArray<>();

    public DetailsPagerAdapter(Context context, List<Notification> notifications,
        FragmentManager fm) {
      super(fm);

      this.notifications = notifications;
      this.context = context;
    }

    @Override
    public int getCount() {
      return notifications.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      DetailsFragment fragment = (DetailsFragment) super.instantiateItem(container, position);

      fragments.put(position, fragment);
      return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      fragments.remove(position);

      super.destroyItem(container, position, object);
    }

    @Nullable
    public DetailsFragment getFragmentAt(int position) {
      return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      Notification n = notifications.get(position);
      // C and ADM share the cancellation view, and CW and HL share one view. Any other code
      // throws, which showNotifications prevents by checking supportedTypes first.
      switch (n.realmGet$type()) {
        case "C":
        case "ADM":
          return DetailsFragment.newInstance(context, CancellationDetailsView.class, n, position);
        case "RP":
          return DetailsFragment.newInstance(context, RepriceDetailsView.class, n, position);
        case "SC":
          return DetailsFragment.newInstance(context, RescheduledDetailsView.class, n, position);
        case "CW":
        case "HL":
          return DetailsFragment.newInstance(context, CwHlDetails.class, n, position);
        case "TD":
          return DetailsFragment.newInstance(context, TdDetails.class, n, position);
        default:
          throw new IllegalArgumentException("position=" + position);
      }
    }
  }
}
