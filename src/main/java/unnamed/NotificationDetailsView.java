/*
 * Base screen logic for one notification's details, built either from an activity or from a
 * fragment's root view: both constructors look up every section by id, wire the approve button and
 * apply the title and approve state. A presenter, set through setPresenter, switches it between
 * loading, content and empty states and calls bindDetails. bindDetails fills alert, remark and
 * booking sections from the notification's payload and data, and hides those with nothing to show.
 * Subclasses supply the title, menu, approve visibility and label; approve clicks and the share
 * item go back to the presenter.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Alert;
import com.pelridor.smartagent.model.Car;
import com.pelridor.smartagent.model.Flight;
import com.pelridor.smartagent.model.Hotel;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.NotificationDetails;
import com.pelridor.smartagent.model.PNRData;
import com.pelridor.smartagent.model.Passenger;
import com.pelridor.smartagent.model.Payload;
import com.pelridor.smartagent.service.MessagingService;

/** Base implementation of {@link NotificationView}. */
public abstract class NotificationDetailsView implements NotificationView,
        FragmentCallbacks,
        Toolbar.OnMenuItemClickListener {

  /**
   * Serves as the Context for colors, strings, toasts, error handling and starting the share
   * chooser.
   */
  public final AppCompatActivity activity;

  public Toolbar toolbar;
  /**
   * Each section has a container and an items group; bindDetails refills the items group and hides
   * the container when there is nothing to show.
   */
  public ViewGroup pnrDataContainer;
  public ViewGroup pnrDataItems;
  public ViewGroup passengersContainer;
  public ViewGroup passengersItems;
  public ViewGroup carRentalContainer;
  public ViewGroup carRentalItems;
  public ViewGroup remarkItems;
  public ViewGroup flightsContainer;
  public ViewGroup flightsItems;
  public ViewGroup hotelsContainer;
  public ViewGroup hotelsItems;

  /**
   * showContent, showLoading and showEmpty use these three state views without null checks, so the
   * layout must provide them.
   */
  public ScrollView scrollView;
  public View emptyView;
  public View progressView;

  public ViewGroup alertContainer;
  public ViewGroup contactContainer;
  public ViewGroup alertItems;
  public NotificationPresenter presenter;
  public AppCompatButton approveButton;
  public ViewGroup contactItems;
  public TextView titleView;
  public View approveDivider;

  /**
   * An id missing from the layout leaves its field null, and most methods skip null views.
   * refreshTitle and updateApproveButton call overridable methods here, so a subclass's versions
   * run before that subclass's own fields are assigned.
   */
  public NotificationDetailsView(AppCompatActivity activity, Notification notification) {
    this.activity = activity;
    toolbar = activity.findViewById(R.id.toolbar);
    scrollView = activity.findViewById(R.id.content);
    emptyView = activity.findViewById(R.id.empty);
    progressView = activity.findViewById(R.id.progress);
    alertContainer = activity.findViewById(R.id.alert);
    alertItems = activity.findViewById(R.id.alert_items);
    remarkItems = activity.findViewById(R.id.remark_items);
    contactContainer = activity.findViewById(R.id.contact);
    contactItems = activity.findViewById(R.id.contact_items);
    pnrDataContainer = activity.findViewById(R.id.pnr_data);
    pnrDataItems = activity.findViewById(R.id.pnr_data_items);
    flightsContainer = activity.findViewById(R.id.flights);
    flightsItems = activity.findViewById(R.id.flights_items);
    hotelsContainer = activity.findViewById(R.id.hotels);
    hotelsItems = activity.findViewById(R.id.hotels_items);
    passengersContainer = activity.findViewById(R.id.passengers);
    passengersItems = activity.findViewById(R.id.passengers_items);
    carRentalContainer = activity.findViewById(R.id.car_rental);
    carRentalItems = activity.findViewById(R.id.car_rental_items);
    approveButton = activity.findViewById(R.id.button_approve);
    approveDivider = activity.findViewById(R.id.approve_divider);
    titleView = activity.findViewById(R.id.title_header);
    if (approveButton != null) {
      approveButton.setOnClickListener(this::onApproveClick);
    }
    refreshTitle();

    updateApproveButton(notification);
  }

  /**
   * The fragment's view must already exist, since getView is dereferenced for every lookup, and
   * its activity must be an AppCompatActivity because of the cast.
   */
  public NotificationDetailsView(Fragment fragment, Notification notification) {
    activity = (AppCompatActivity) fragment.getActivity();
    toolbar = fragment.getView().findViewById(R.id.toolbar);
    scrollView = fragment.getView().findViewById(R.id.content);
    emptyView = fragment.getView().findViewById(R.id.empty);
    progressView = fragment.getView().findViewById(R.id.progress);
    alertContainer = fragment.getView().findViewById(R.id.alert);
    alertItems = fragment.getView().findViewById(R.id.alert_items);
    remarkItems = fragment.getView().findViewById(R.id.remark_items);
    contactContainer = fragment.getView().findViewById(R.id.contact);
    contactItems = fragment.getView().findViewById(R.id.contact_items);
    pnrDataContainer = fragment.getView().findViewById(R.id.pnr_data);
    pnrDataItems = fragment.getView().findViewById(R.id.pnr_data_items);
    flightsContainer = fragment.getView().findViewById(R.id.flights);
    flightsItems = fragment.getView().findViewById(R.id.flights_items);
    hotelsContainer = fragment.getView().findViewById(R.id.hotels);
    hotelsItems = fragment.getView().findViewById(R.id.hotels_items);
    passengersContainer = fragment.getView().findViewById(R.id.passengers);
    passengersItems = fragment.getView().findViewById(R.id.passengers_items);
    carRentalContainer = fragment.getView().findViewById(R.id.car_rental);
    carRentalItems = fragment.getView().findViewById(R.id.car_rental_items);
    approveButton = fragment.getView().findViewById(R.id.button_approve);
    approveDivider = fragment.getView().findViewById(R.id.approve_divider);
    titleView = fragment.getView().findViewById(R.id.title_header);
    if (approveButton != null) {
      approveButton.setOnClickListener(this::onApproveClick);
    }
    refreshTitle();

    updateApproveButton(notification);
  }

  public void onDestroy() { }

  /**
   * presenter stays null until setPresenter is called, so approve clicks must not arrive before
   * then.
   */
  private void onApproveClick(View view) {
    presenter.approve();
  }

  public abstract int getTitleRes();

  /**
   * Minus one means no menu, because refreshMenu inflates only ids greater than zero.
   */
  public int getMenuResId() {
    return -1;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Only the share item is handled; returning false reports any other item as not consumed.
    if (menuItem.getItemId() == R.id.share) {
      presenter.share();
      return true;
    }
    return false;
  }

  public void setPresenter(NotificationPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The constructors set only the title; the menu is built here or by a later refreshMenu call.
   */
  public void setToolbar(Toolbar toolbar) {
    this.toolbar = toolbar;
    refreshTitle();
    refreshMenu();
  }

  @Override
  public void showContent() {
    emptyView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
  }

  public abstract boolean isApproveVisible(Notification notification);

  public String getApproveLabel(Notification notification) {
    return null;
  }

  @Override
  public void showLoading(boolean loading) {
    emptyView.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);
    // The progress view is shown either way; with loading false, the content's visibility is left
    // as it was, so after showContent both content and progress are visible.
    if (loading) {
      scrollView.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing while toolbar is null, for example when the layout has none, until setToolbar
   * supplies one.
   */
  public final void refreshTitle() {
    if (toolbar != null) {
      toolbar.setTitle(getTitleRes());
    }
  }

  @Override
  public void refreshMenu() {
    if (toolbar != null) {
      // Clearing first keeps repeated calls from stacking duplicate menu items.
      toolbar.getMenu().clear();
      if (getMenuResId() > 0) {
        toolbar.inflateMenu(getMenuResId());
      }
      toolbar.setOnMenuItemClickListener(this);
    }
  }

  public final void updateApproveButton(Notification notification) {
    if (approveButton != null) {
      approveButton.setVisibility(isApproveVisible(notification) ? View.VISIBLE : View.GONE);
      // A null label keeps whatever text the button already has.
      if (getApproveLabel(notification) != null) {
        approveButton.setText(getApproveLabel(notification));
      }
    }
  }

  @Override
  public void showError(Throwable throwable) {
    ErrorHandler.handle(activity, this, throwable);
  }

  @Override
  public void cancelNotification(Notification notification) {
    MessagingService.cancelNotification(activity, notification);
  }

  @Override
  public void showSnackbar(String message) {
    // Anchored on the scroll view, so this needs that view to be present.
    Snackbar.make(scrollView, message, Snackbar.LENGTH_LONG).show();
  }

  @Override
  public void logError(Throwable throwable) {
    ErrorLogger.log(throwable);
  }

  @Override
  public void setActionEnabled(boolean enabled) {
    if (approveButton != null) {
      approveButton.setEnabled(enabled);
    }
    if (titleView != null) {
      // The title turns blue while actions are enabled and black while they are disabled.
      titleView.setTextColor(ContextCompat.getColor(activity,
              enabled ? R.color.text_blue : R.color.black));
    }
  }

  @Override
  public void showEmpty() {
    progressView.setVisibility(View.GONE);
    scrollView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showNotificationToast(Notification notification) {
    // String concatenation turns a null title or message into the text null.
    String msg = notification.realmGet$title() + " " + notification.realmGet$message();
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  public void share(String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // The chooser's title comes from the share string resource; the shared text goes as plain-text
    // EXTRA_TEXT.
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
  }

  @Override
  public void showMessage(String message) {
    ToastUtil.show(activity, message);
  }

  @Override
  public void bindDetails(Notification notification, NotificationDetails details) {
    // Only the void date, the ticketing date, a non-null alert list or a non-null remark list set
    // this flag; the last-purchase and class rows alone leave the alert container hidden.
    boolean alertVisible = false;
    Payload payload = details.realmGet$payload();
    if (titleView != null) {
      StringBuilder title = new StringBuilder(notification.realmGet$title() == null ? "" : notification.realmGet$title());
      if (notification.realmGet$message() != null) {
        // A newline goes in only between two parts: "Flight" and "Changed" give "Flight\nChanged";
        // an empty or missing title gives just "Changed".
        if (title.length() > 0) {
          title.append("\n");
        }
        title.append(notification.realmGet$message());
      }
      titleView.setText(title.toString());
    }
    if (payload != null && alertItems != null) {
      alertItems.removeAllViews();
      if (payload.realmGet$voidDueDate() != null) {
        new DateRow(R.string.voidable_until, payload.realmGet$voidDueDate(),
                ContextCompat.getColor(activity, R.color.white), ContextCompat.getColor(activity, R.color.red))
                .addTo(alertItems);
        alertVisible = true;
      }
      if (payload.realmGet$ticketingDate() != null) {
        new DateRow(R.string.ticketed_on, payload.realmGet$ticketingDate(),
                ContextCompat.getColor(activity, R.color.red), null)
                .addTo(alertItems);
        alertVisible = true;
      }
      if (payload.realmGet$lastPurchaseDate() != null) {
        new DateRow(R.string.last_purchase, payload.realmGet$lastPurchaseDate())
                .addTo(alertItems);
      }
      if (payload.realmGet$segmentClasses() != null
              && !payload.realmGet$segmentClasses().isEmpty()) {
        // Puts a comma only between items: classes Y and M give the label, a space, then "Y, M".
        StringBuilder classesString = new StringBuilder(activity.getString(R.string.clazz));
        classesString.append(" ");
        int i = 0;
        for (String c : payload.realmGet$segmentClasses()) {
          classesString.append(c);
          i++;
          if (i < payload.realmGet$segmentClasses().size()) {
            classesString.append(", ");
          }
        }
        new TextRow(classesString.toString()).addTo(alertItems);
      }
      // A non-null but empty alert list still sets alertVisible.
      if (payload.realmGet$alerts() != null) {
        for (Alert alert : payload.realmGet$alerts()) {
          new AlertRow(alert).addTo(alertItems);
        }
        alertVisible = true;
      }
      alertItems.setVisibility(View.VISIBLE);
    }
    // Shown above, then hidden again here when no row was added, for example when the only data is
    // an empty alert list.
    if (alertItems != null && alertItems.getChildCount() == 0) {
      alertItems.setVisibility(View.GONE);
    }
    if (payload != null && remarkItems != null) {
      remarkItems.removeAllViews();
      if (payload.realmGet$remarks() != null) {
        for (String remark : payload.realmGet$remarks()) {
          // Empty or null remarks are skipped, yet a non-null list marks the alert area visible
          // even when every remark was empty.
          if (!TextUtils.isEmpty(remark)) {
            new TextRow(remark).addTo(remarkItems);
          }
        }
        alertVisible = true;
      }
      remarkItems.setVisibility(View.VISIBLE);
    }
    if (remarkItems != null && remarkItems.getChildCount() == 0) {
      remarkItems.setVisibility(View.GONE);
    }
    // The divider is hidden only when both groups ended up empty; nothing in this method shows it
    // again.
    if (alertItems != null && alertItems.getChildCount() == 0
            && remarkItems != null && remarkItems.getChildCount() == 0) {
      if (approveDivider != null) {
        approveDivider.setVisibility(View.GONE);
      }
    }
    if (alertContainer != null) {
      alertContainer.setVisibility(alertVisible ? View.VISIBLE : View.GONE);
    }
    PNRData data = details.realmGet$data();
    // Without PNR data, the booking sections keep whatever an earlier bind left in them.
    if (data == null) {
      return;
    }
    // Each booking section follows one pattern: when the data and the items group exist, clear and
    // refill; otherwise hide the container. No branch makes a container visible, so one hidden by
    // an earlier bind stays hidden.
    if (data.realmGet$contact() != null && contactItems != null) {
      contactItems.removeAllViews();
      new ContactRow(data.realmGet$contact()).addTo(contactItems);
    } else {
      if (contactContainer != null) {
        contactContainer.setVisibility(View.GONE);
      }
    }

    if (data.realmGet$pnr() != null && pnrDataItems != null) {
      pnrDataItems.removeAllViews();
      new PnrRow(data.realmGet$pnr()).addTo(pnrDataItems);
    } else {
      if (pnrDataContainer != null) {
        pnrDataContainer.setVisibility(View.GONE);
      }
    }

    // An empty flight list hides the section just as a null one does.
    if (data.realmGet$flights() != null && !data.realmGet$flights().isEmpty() && flightsItems != null) {
      flightsItems.removeAllViews();
      for (Flight flight : data.realmGet$flights()) {
        new FlightViewHolder(flight, scrollView).addTo(flightsItems);
      }
    } else {
      if (flightsContainer != null) {
        flightsContainer.setVisibility(View.GONE);
      }
    }

    if (data.realmGet$passengers() != null && !data.realmGet$passengers().isEmpty() && passengersItems != null) {
      passengersItems.removeAllViews();
      for (Passenger p : data.realmGet$passengers()) {
        new PassengerRow(p).addTo(passengersItems);
      }
    } else {
      if (passengersContainer != null) {
        passengersContainer.setVisibility(View.GONE);
      }
    }

    if (data.realmGet$hotels() != null && !data.realmGet$hotels().isEmpty() && hotelsItems != null) {
      hotelsItems.removeAllViews();
      for (Hotel hotel : data.realmGet$hotels()) {
        new HotelRow(hotel).addTo(hotelsItems);
      }
    } else {
      if (hotelsContainer != null) {
        hotelsContainer.setVisibility(View.GONE);
      }
    }

    // Car rentals follow the same rule: a null or empty list, or a missing items group, hides the
    // section.
    if (data.realmGet$cars() != null && !data.realmGet$cars().isEmpty() && carRentalItems != null) {
      carRentalItems.removeAllViews();
      for (Car car : data.realmGet$cars()) {
        new CarRow(car).addTo(carRentalItems);
      }
    } else {
      if (carRentalContainer != null) {
        carRentalContainer.setVisibility(View.GONE);
      }
    }
  }
}
