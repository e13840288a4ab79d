/*
 * Shows the stored agent's name, e-mail and phone, plus the server address, and offers two ways
 * out. Sign-out resets the notification repository and restarts MainActivity. Unregister first
 * calls the server and signs out only after the call succeeds; a failure goes to ErrorHandler and
 * the screen stays. Server subscriptions are cleared when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The signed-in account, with signing out and unregistering the device; both clear the user, the
 * store and the counts and go back to sign-in.
 */
public class AccountSettingsFragment extends Fragment implements FragmentCallbacks {

    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AgentRepository api = AppDependencies.getAgentRepository();
        User user = api.getUser();
        // getUser can return null, in which case the three fields keep their layout text.
        if (user != null) {
            ((TextView) view.findViewById(R.id.account_name)).setText(user.name);
            ((TextView) view.findViewById(R.id.account_email)).setText(user.email);
            ((TextView) view.findViewById(R.id.account_phone)).setText(user.phone);
        }
        ((TextView) view.findViewById(R.id.account_server)).setText(api.getServerAddress());
        view.findViewById(R.id.sign_out).setOnClickListener(v -> signOut());
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views and the activity may be touched.
        view.findViewById(R.id.unregister).setOnClickListener(v -> subscriptions.add(api.unregister()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> signOut(), error -> ErrorHandler.handle(requireContext(), this, error))));
    }

    public final void signOut() {
        AppDependencies.getNotificationRepository().resetAll();
        ((MainActivity) requireActivity()).restartActivity();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(requireContext(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unsubscribes a pending unregister so that its callbacks cannot run against a
        // fragment whose view is gone.
        subscriptions.clear();
    }
}
