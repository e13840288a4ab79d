/*
 * Base screen that shows one type of notification list in a RecyclerView and acts as the view for
 * a paging presenter, which calls back into showProgress, setNotifications, showContent,
 * restoreListState and the other view methods. The lifecycle order matters: onCreateView inflates
 * the layout, onViewCreated looks up the four views, and onActivityCreated then builds the
 * presenter and adapter, wires the refresh, touch and optional paging listeners, and registers a
 * storage-update receiver. onResume asks the presenter to refresh, and onDestroy releases the
 * presenter and the receiver. Subclasses choose the item layout, list type, state key and
 * multi-select, and can opt into paging.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;

import java.util.List;

public abstract class BaseNotificationListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerTouchListener.ItemClickListener, FragmentCallbacks, NotificationsView {
    /**
     * These four views are bound in onViewCreated and stay null until then, so every view method
     * depends on that having run.
     */
    public ViewGroup emptyView;
    public RecyclerView recyclerView;
    public View progressView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created anew by each setupAdapter call; it holds the items, the footer flag and the
     * selection.
     */
    public NotificationAdapter adapter;

    /**
     * Saved scroll position, or null on a fresh creation; it is applied only when the presenter
     * calls restoreListState.
     */
    public Parcelable listState;
    public PagedListPresenter presenter;
    public boolean firstLoad;

    public abstract int getItemLayout();

    public abstract String getListType();

    public abstract String getStateKey();

    public abstract boolean isMultiSelect();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new NotificationsPresenter(this, AppDependencies.getNotificationRepository(), getListType(), getStateKey());
        // The view fields used from here on were set in onViewCreated, which the fragment
        // lifecycle runs before this method.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, this));
        // "loaded" is written in onSaveInstanceState from adapter.hasNoFooter(). A restored list
        // keeps its footer state, and a fresh one always starts with the footer.
        setupAdapter(recyclerView, savedInstanceState != null && savedInstanceState.getBoolean("loaded"));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Paging stays off unless a subclass overrides hasLoadMore to return true.
        if (hasLoadMore()) {
            recyclerView.addOnScrollListener(new ScrollListener(manager) {
                @Override
                public void onLoadMore(int page) {
                    // Continue loading after the items already shown
                    presenter.loadPage(adapter.getNotificationCount());
                }
            });
        }
        // True only on a fresh creation. onResume passes it to presenter.refresh every time, so it
        // keeps this value until the fragment is recreated.
        firstLoad = savedInstanceState == null;
        listState = firstLoad ? null : savedInstanceState.getParcelable("list_state");

        Context context = getContext();
        if (context != null) {
            // The receiver is exported for the storage-update action, and onDestroy unregisters it
            // again.
            ContextCompat.registerReceiver(context, updateReceiver,
                    new IntentFilter("com.pelridor.smartagent.ACTION_STORAGE_UPDATED"),
                    Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh(firstLoad);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(com.pelridor.smartagent.R.id.empty);
        recyclerView = view.findViewById(com.pelridor.smartagent.R.id.recycler_view);
        progressView = view.findViewById(com.pelridor.smartagent.R.id.progress);
        swipeRefreshLayout = view.findViewById(com.pelridor.smartagent.R.id.swipe_refresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.pelridor.smartagent.R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        getContext().unregisterReceiver(updateReceiver);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while the progress view shows; the empty view is
        // removed with GONE.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A swipe reloads from offset 0, the start of the list, while paging continues from the
        // count already shown.
        presenter.loadPage(0);
    }

    @Override
    public void showMessage(String message) {
        // The snackbar attaches to the list view, so the view hierarchy must already exist.
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
    }

    public void showEmpty() {
        progressView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the scroll position that onActivityCreated reads back into listState on
        // recreation.
        outState.putParcelable("list_state", recyclerView.getLayoutManager().onSaveInstanceState());
        outState.putBoolean("loaded", this.adapter.hasNoFooter());
    }

    @Override
    public void showError(Throwable error) {
        ErrorHandler.handle(getContext(), this, error);
    }

    @Override
    public void showContent() {
        // The adapter's contents decide: with no items the empty view shows, otherwise the list.
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void setNotifications(List<Notification> notifications, boolean noFooter) {
        // Both the items and the footer flag go to the adapter that setupAdapter created.
        adapter.setNotifications(notifications);
        adapter.setNoFooter(noFooter);
    }

    @Override
    public void restoreListState() {
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);
    }

    @Override
    public List<Notification> getNotifications() {
        return adapter.notifications;
    }

    @Override
    public void sendUnreadUpdate(String listType) {
        Intent intent = new Intent("com.pelridor.smartagent.ACTION_UPDATE_UNREAD");
        // The list's type travels under the extra key "type"; only this app receives it.
        intent.putExtra("type", listType);
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void clearSelection() {
        adapter.clearSelection();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only items of view type 1 respond; a tap on any other view type does nothing.
        if (adapter.getItemViewType(position) != 1) return;

        if (isSelectionMode()) {
            // In selection mode a tap flips the item's selected state instead of opening it.
            setItemSelected(position, !adapter.isSelected(position));

            // Leave the action mode once nothing is selected any more
            if(!adapter.hasSelection()) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).finishActionMode();
                }
            }

        } else {
            // Outside selection mode the tapped notification is opened.
            openNotification(adapter.getNotification(position));
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press hands the adapter and the pressed position to startSelectionMode.
        startSelectionMode(getAdapter(), position);
    }

    public void setupAdapter(RecyclerView recyclerView, boolean noFooter) {
        // A fresh adapter for each call, built from the subclass's item layout and multi-select
        // setting.
        adapter = new NotificationAdapter(getItemLayout(), -1, isMultiSelect());
        adapter.setNoFooter(noFooter);
        recyclerView.setAdapter(adapter);
        // The list is shown straight away; showContent later switches to the empty view if no
        // items arrive.
        showList();
    }

    public void showList() {
        progressView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }


    /**
     * Default false, so onActivityCreated adds no scroll listener for paging.
     */
    public boolean hasLoadMore() {
        return false;
    }


    public NotificationAdapter getAdapter() {
        return adapter;
    }

    /**
     * onItemClick routes its selection toggles through this method.
     */
    public void setItemSelected(int position, boolean selected) {
        adapter.setSelected(position,selected);
    }

    /**
     * Matches on the "listType" extra. A broadcast without it yields null, equals returns false
     * and nothing reloads; a matching type tells the presenter that storage changed.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String listType = intent.getStringExtra("listType");
            if (getListType().equals(listType)) {
                presenter.onStorageUpdated();
            }
        }
    };

}
