/*
 * Shows one notification's date, title and message in a dialog, and on dismissal with the "don't
 * show again" box ticked it deletes that notification through the repository. After a successful
 * deletion it logs an analytics event chosen by the notification type, then refreshes the
 * repository. The static show packs the notification into the fragment arguments. The fragment
 * lifecycle binds views in onViewCreated before onActivityCreated reads the arguments and fills
 * those views, so that order must hold.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlertNotificationDialog extends DialogFragment {

    public TextView dateText;
    public TextView titleText;
    public TextView messageText;

    /**
     * Read in onDismiss to decide whether the notification is deleted.
     */
    public CheckBox dontShowAgainCheckbox;

    public Notification notification;

    public Repository notificationRepository;

    /**
     * Bound to the click of the dont_show_again view, so tapping that view flips the box as well.
     */
    private void toggleDontShowAgain(View v){
      dontShowAgainCheckbox.setChecked(!dontShowAgainCheckbox.isChecked());
    }

    /**
     * dismiss leads to onDismiss, where the optional deletion happens.
     */
    private void onCloseClicked(View v){
      dismiss();
    }

    /**
     * The fragment tag "AlertNotificationDialog" identifies this dialog in the given
     * FragmentManager.
     */
    public static void show(FragmentManager fm,Notification notification){

        Bundle args = new Bundle();
        // show stores the notification under this key, and onActivityCreated reads it back with the same key.
        args.putSerializable("notification",notification);

        AlertNotificationDialog dialog= new AlertNotificationDialog();
        dialog.setArguments(args);
        dialog.show(fm,"AlertNotificationDialog");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments exist only when the dialog was created through show; otherwise getArguments
        // returns null and this line throws.
        this.notification = (Notification)getArguments().getSerializable("notification");


        // Needs the views bound in onViewCreated; if they are still null, these calls throw
        // NullPointerException.
        dateText.setText(DateFormatter.format(notification.realmGet$time()));
        titleText.setText(notification.realmGet$title());
        messageText.setText(notification.realmGet$message());

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once per fragment creation and used later by onDismiss and
        // markNotificationRemoved.
        notificationRepository = AppDependencies.getNotificationRepository();
        // STYLE_NO_TITLE drops the dialog's title area, and the look comes from the given style
        // resource.
        setStyle(STYLE_NO_TITLE, R.style.Agent_AlertDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_alert_nofitication,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        super.onViewCreated(view,savedInstanceState);

        dontShowAgainCheckbox = view.findViewById(R.id.dont_show_again_checkbox);

        dateText = view.findViewById(R.id.date);
        titleText = view.findViewById(R.id.title);
        messageText = view.findViewById(R.id.message);

        view.findViewById(R.id.dont_show_again).setOnClickListener(v -> toggleDontShowAgain(v));
        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the box is unticked, closing leaves the notification stored.
        if(dontShowAgainCheckbox.isChecked()){
            // Removal runs on the io scheduler and its result is handled on the main thread.
            // Failures are only logged.
            notificationRepository.deleteNotifications(Collections.singletonList(notification.realmGet$notificationId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> markNotificationRemoved(v), ErrorLogger::log);
        }
    }

    /**
     * Runs only after a successful deletion. For example, type "RP" logs
     * action_remove_reprice_notification; a type outside the five cases logs nothing but still
     * triggers the refresh.
     */
    public final void markNotificationRemoved(final Void v) {

        switch (notification.realmGet$type()){

            case "C":
                Analytics.logEvent("action_remove_cancelled_notification");
                break;
            case "SC":
                Analytics.logEvent("action_remove_rescheduled_notification");
                break;
            case "RP":
                Analytics.logEvent("action_remove_reprice_notification");
                break;
            case "CW":
                Analytics.logEvent("action_remove_waitlist_notification");
                break;
            case "TD":
                Analytics.logEvent("action_remove_ticketing_due_notification");
                break;

        }
        // There is no observeOn, so the empty success handler and the error logging run on an io
        // thread.
        notificationRepository.refresh()
                .subscribeOn(Schedulers.io())
                .subscribe(v2 -> { }, ErrorLogger::log);
    }


}
