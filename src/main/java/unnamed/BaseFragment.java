/*
 * Shared base for notification list fragments. onCreate passes the arguments to the readArguments
 * hook and registers a receiver for share, delete and close broadcasts, which acts only while a
 * selection exists. onDestroy unregisters the receiver and ends any pending selection work.
 * startSelectionMode ties the selection to one adapter at a time, and openNotification sends SA
 * and ALERT items to a dialog and all others to the host's NotificationOpener or to the details
 * pager.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.pnr_details.DetailsPagerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the list fragments: reads the arguments, opens notifications and keeps the selection
 * that the main screen's action mode shares, deletes or clears.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the adapter of the current selection: null until startSelectionMode first succeeds,
     * and replaced when another adapter starts one.
     */
    public NotificationAdapter selectionAdapter;
    public final CompositeSubscription selectionSubscriptions = new CompositeSubscription();

    public final BroadcastReceiver actionModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every BaseFragment instance registers for these broadcasts, so only those with a
            // selection react; the rest return here.
            if (!isSelectionMode()) {
                return;
            }
            switch (intent.getAction()) {
                case "com.pelridor.smartagent.ACTION_MODE_SHARE":
                    shareSelected();
                    break;
                case "com.pelridor.smartagent.ACTION_MODE_DELETE":
                    deleteSelected();
                    break;
                case "com.pelridor.smartagent.ACTION_MODE_CLOSE":
                    selectionAdapter.clearSelection();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        IntentFilter filter = new IntentFilter("com.pelridor.smartagent.ACTION_MODE_SHARE");
        filter.addAction("com.pelridor.smartagent.ACTION_MODE_DELETE");
        filter.addAction("com.pelridor.smartagent.ACTION_MODE_CLOSE");
        // Registered on the host context and not exported, so only broadcasts from this app
        // arrive; onDestroy has to unregister it or the receiver would outlive the fragment.
        ContextCompat.registerReceiver(requireContext(), actionModeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireContext().unregisterReceiver(actionModeReceiver);
        selectionSubscriptions.clear();
    }

    public void readArguments(Bundle args) {
    }

    public boolean isSelectionMode() {
        return selectionAdapter != null && selectionAdapter.hasSelection();
    }

    /**
     * Selects the row and starts the main screen's action mode.
     */
    public void startSelectionMode(NotificationAdapter adapter, int position) {
        Activity activity = getActivity();
        // Only rows whose view type is 1 can be selected, and only when the host is MainActivity,
        // because the action mode is started there.
        if (adapter.getItemViewType(position) != 1 || !(activity instanceof MainActivity)) {
            return;
        }
        selectionAdapter = adapter;
        adapter.setSelected(position, true);
        ((MainActivity) activity).startActionMode();
    }

    /**
     * Opens the details that fit the notification: through the main screen, as an alert, or in
     * the pager over this list.
     */
    public void openNotification(Notification notification) {
        Activity activity = getActivity();
        // SA and ALERT types open as a dialog whatever the host is, and they are checked before
        // the NotificationOpener path.
        if ("SA".equals(notification.realmGet$type()) || "ALERT".equals(notification.realmGet$type())) {
            AlertNotificationDialog.show(getParentFragmentManager(), notification);
        } else if (activity instanceof NotificationOpener) {
            ((NotificationOpener) activity).openNotification(notification, false);
        } else {
            DetailsPagerActivity.start(requireContext(), notification, false);
        }
    }

    public final void shareSelected() {
        List<Observable<String>> texts = new ArrayList<>();
        for (Notification notification : selectionAdapter.getSelectedNotifications()) {
            texts.add(AppDependencies.getNotificationRepository().fetchShareText(notification.realmGet$notificationId()));
        }
        Context context = requireContext();
        // concat subscribes to the share-text requests one after another, so the texts keep the
        // selection order; three selected items give one text of three parts separated by blank
        // lines. A single failed request ends the chain and is only logged.
        selectionSubscriptions.add(Observable.concat(texts).toList()
                .map(list -> android.text.TextUtils.join("\n\n", list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                }, ErrorLogger::log));
    }

    public final void deleteSelected() {
        List<Long> ids = new ArrayList<>();
        for (Notification notification : selectionAdapter.getSelectedNotifications()) {
            ids.add(notification.realmGet$notificationId());
        }
        // The ids are collected before the selection is cleared, since the selection supplies
        // them; clearing right away deselects the rows without waiting for the server.
        selectionAdapter.clearSelection();
        selectionSubscriptions.add(AppDependencies.getNotificationRepository().deleteNotifications(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                }, ErrorLogger::log));
    }
}
