/*
 * A dialog fragment that shows a waiting-for-approval message with a hide button and closes itself
 * when a matching local broadcast arrives. onCreate registers the receiver for the action
 * "APPROVE" followed by the notificationId argument, and onDestroy unregisters it. The receiver
 * therefore stays registered from the fragment's creation to its destruction, even while the
 * dialog is hidden.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelridor.smartagent.R;

/**
 * Waits for the approval of the notification in the "notificationId" argument; the
 * "APPROVE" + id local broadcast closes it.
 */
public class NotificationDialog extends DialogFragment {

    public static final String TAG = "NotificationDialog";

    public final BroadcastReceiver approvedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // dismissAllowingStateLoss lets the broadcast close the dialog even after the host has
            // saved its state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hide button has a null listener, and pressing it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext(), R.style.Agent_AlertDialog)
                .setTitle(R.string.price_rules)
                .setMessage(R.string.waiting_for_approval)
                .setNegativeButton(R.string.hide, null)
                .create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment has no arguments at all. If the key is
        // missing, getLong returns 0 and the action becomes "APPROVE0".
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(approvedReceiver,
                new IntentFilter("APPROVE" + requireArguments().getLong("notificationId")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. Without it the broadcast manager would
        // keep a reference to the destroyed fragment and could still call dismiss on it.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(approvedReceiver);
    }
}
