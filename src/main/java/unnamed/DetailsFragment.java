/*
 * Shows one notification's details as a pager page. newInstance stores the details view class
 * name, the notification and the page position in the arguments. onViewCreated builds that view by
 * reflection, picks a presenter by notification type and resumes it without a server fetch.
 * onPageShown gives the page the activity's toolbar. The first time it runs, it also resumes the
 * presenter with a fetch and updates the unread counts.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.OpCode;
import com.pelridor.smartagent.pnr_details.DetailsPagerActivity;

/**
 * One page of the details pager: the given details view class over the notification, with the
 * presenter of its type.
 */
public class DetailsFragment extends Fragment {

    public NotificationDetailsView detailsView;
    public NotificationPresenter presenter;
    public boolean shown;

    public static DetailsFragment newInstance(Context context, Class<?> detailsClass, Notification notification, int position) {
        Bundle args = new Bundle();
        // The class is kept as its name, and onViewCreated loads it back by that name.
        args.putString("details", detailsClass.getName());
        args.putSerializable("notification", notification);
        args.putInt("position", position);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        return requireArguments().getInt("position");
    }

    public Notification getNotification() {
        return (Notification) requireArguments().getSerializable("notification");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.details_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Notification notification = getNotification();
        try {
            // The class needs a public (Fragment, Notification) constructor and must implement
            // NotificationDetailsView. Reflection failures become an IllegalStateException.
            detailsView = (NotificationDetailsView) Class.forName(requireArguments().getString("details"))
                    .getConstructor(Fragment.class, Notification.class)
                    .newInstance(this, notification);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Repository repository = AppDependencies.getNotificationRepository();
        // Each type needs a details view that implements the matching interface, or the cast
        // throws. C and ADM need CancellationView, RP needs RepriceView and SC needs
        // RescheduledView. Every other type gets a DetailsPresenter that approves with
        // OpCode.APPROVE.
        switch (notification.realmGet$type()) {
            case "C":
            case "ADM":
                presenter = new CancellationPresenterImpl((CancellationView) detailsView, repository, notification, false);
                break;
            case "RP":
                presenter = new RepricePresenter((RepriceView) detailsView, repository, notification, false);
                break;
            case "SC":
                presenter = new RescheduledPresenter((RescheduledView) detailsView, repository, notification, false);
                break;
            default:
                presenter = new DetailsPresenter(detailsView, repository, notification, false, OpCode.APPROVE);
                break;
        }
        detailsView.setPresenter(presenter);
        // For a DetailsPresenter, false shows stored details only, and the server fetch waits for
        // onPageShown.
        presenter.resume(false);
    }

    /**
     * The page became the current one: it takes the toolbar, loads from the server once and marks
     * the notification read.
     */
    public void onPageShown(DetailsPagerActivity activity) {
        detailsView.setToolbar(activity.getToolbar());
        // The flag limits the fetch and the unread update to this instance's first showing;
        // showing the page again only retakes the toolbar.
        if (!shown) {
            shown = true;
            presenter.resume(true);
            activity.updateUnread(getNotification().realmGet$type());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onViewCreated, so it is destroyed with the view, not with
        // the fragment.
        presenter.destroy();
    }
}
