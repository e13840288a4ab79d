/*
 * Runs the notification search screen as the view half of a presenter pair: typing is debounced
 * and sent to NotificationListPresenter, which answers through showList, showEmpty, clear and the
 * other view callbacks. The list starts with saved recent searches and is swapped for a
 * NotificationAdapter when results arrive, so onItemClick decides what a tap means from whichever
 * adapter is set. Recent searches are kept as a JSON string array in RecentSearchStorage, capped
 * at five. A storage broadcast reloads results while the activity exists, and a corner tap gesture
 * opens server settings.
 */
package com.pelridor.smartagent.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.cancellation.CancellationActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.rescheduled.RescheduledActivity;
import com.pelridor.smartagent.ticket_due.TicketDueActivity;
import com.pelridor.smartagent.waitlist.WaitListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.AppDependencies;
import unnamed.ErrorHandler;
import unnamed.FragmentCallbacks;
import unnamed.NotificationAdapter;
import unnamed.NotificationListContract;
import unnamed.NotificationListPresenter;
import unnamed.NotificationListView;
import unnamed.RecentSearchAdapter;
import unnamed.RecentSearchStorage;
import unnamed.RecyclerTouchListener;
import unnamed.ServerSettingsDialog;

public class SearchActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, RecyclerTouchListener.ItemClickListener, NotificationListView, FragmentCallbacks {

    /**
     * Main-thread handler that holds the pending debounced search; removing its callbacks cancels
     * a search that has not fired yet.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EditText searchField;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private View emptyView;

    private NotificationListContract presenter;
    private MenuItem clearItem;
    /**
     * Counts taps in the corner zone checked by dispatchTouchEvent; taps elsewhere leave it
     * unchanged.
     */
    private int tapCount;

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clearItem.setVisible(s.length() > 0);
            // Each edit cancels the pending search and schedules a new one 200 ms later, so typing
            // "ab" quickly runs a single query for "ab". An empty field skips the delay and resets
            // the screen through the presenter.
            handler.removeCallbacksAndMessages(null);
            String search = s.toString();
            if (!search.isEmpty()) {
                handler.postDelayed(() -> search(search), 200);
            } else {
                presenter.clear();
            }
        }

        private void search(String search) {
            // Live typing passes false as the second argument, while a tap on a recent search and
            // the keyboard search action pass true.
            presenter.setQuery(search, false);
        }
    };

    public static void showKeyboard(Activity activity, EditText query) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(query, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        searchField = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recycler);
        emptyView = findViewById(R.id.empty);

        searchField.setOnClickListener(this::onSearchClicked);

        Analytics.logScreen("screen_search");

        presenter = new NotificationListPresenter(this, AppDependencies.getDatabase());

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.inflateMenu(R.menu.clear);
        toolbar.setOnMenuItemClickListener(this);

        clearItem = toolbar.getMenu().findItem(R.id.clear);
        // The clear action stays hidden until there is text or the field is made focusable.
        clearItem.setVisible(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Taps on rows go through RecyclerTouchListener to onItemClick and onItemLongClick below.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, this));
        recyclerView.setNestedScrollingEnabled(true);
        // Starts on the recent searches list; clear restores the same adapter.
        recyclerView.setAdapter(new RecentSearchAdapter(loadRecentSearches()));
        recyclerView.setItemAnimator(null);

        searchField.setOnEditorActionListener(this::onEditorAction);
        searchField.addTextChangedListener(textWatcher);

        // Registered for the whole activity lifetime and removed in onDestroy.
        ContextCompat.registerReceiver(this, storageReceiver,
                new IntentFilter("com.pelridor.smartagent.ACTION_STORAGE_UPDATED"), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(storageReceiver);
        presenter.unsubscribe();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            presenter.clear();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard opens on resume only while the field accepts focus;
        // setSearchFocusable(false) turns this off.
        if (searchField.isFocusable()) {
            searchField.requestFocusFromTouch();
            showKeyboard(this, searchField);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A recent search tap fills the field without triggering the text watcher, then queries at
        // once instead of waiting for the debounce.
        if (recyclerView.getAdapter() instanceof RecentSearchAdapter) {
            String query = ((RecentSearchAdapter) recyclerView.getAdapter()).getItem(position);
            setSearchText(query);
            presenter.setQuery(query, true);
        }

        if (recyclerView.getAdapter() instanceof NotificationAdapter) {
            final Notification notification = ((NotificationAdapter) recyclerView.getAdapter()).getNotification(position);
            // Opens the details screen matching the type code; a type not listed here leaves the
            // tap without effect.
            switch (notification.realmGet$type()) {
                case "C":
                case "ADM":
                    CancellationActivity.startCancellation(this, notification);
                    break;
                case "CW":
                case "HL":
                    WaitListActivity.start(this, notification);
                    break;

                case "SC":
                    RescheduledActivity.start(this, notification);
                    break;
                case "TD":
                    TicketDueActivity.start(this, notification);
                    break;
                case "RP":
                    RepriceActivity.startReprice(this, notification);
                    break;
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // ignore
    }

    @Override
    public void showEmpty(String text) {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showList(List<Notification> notifications) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // A new adapter is set on each result, so earlier results are replaced rather than
        // appended.
        NotificationAdapter adapter = new NotificationAdapter(R.layout.item_3lines, -1, false);
        adapter.addNotifications(notifications);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setSearchText(String query) {
        // Detaching the watcher while setting the text keeps programmatic text from scheduling a
        // debounced search.
        searchField.removeTextChangedListener(textWatcher);
        searchField.setText(query);
        searchField.addTextChangedListener(textWatcher);
    }

    @Override
    public void setSearchFocusable(boolean focusable) {
        searchField.setFocusable(focusable);
        searchField.setFocusableInTouchMode(focusable);
        // Dropping focus after changing the flags means the field only regains focus from a tap or
        // onResume; the clear action follows the same flag.
        searchField.clearFocus();
        clearItem.setVisible(focusable);
    }

    @Override
    public void showError(Throwable error) {
        ErrorHandler.handle(this, this, error);
    }

    @Override
    public void showMessage(String text) {
        Snackbar.make(recyclerView, text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void clear() {
        // Cancels any pending debounced search so it cannot overwrite the reset to recent
        // searches.
        handler.removeCallbacksAndMessages(null);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new RecentSearchAdapter(loadRecentSearches()));
        clearItem.setVisible(false);
    }

    @Override
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                searchField.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View root = findViewById(android.R.id.content);
        float size = getResources().getDimension(R.dimen.rabbit_zone);

        // Only ACTION_UP events within size pixels of both the right and bottom edges of the
        // content view count, and since && short-circuits, tapCount only advances for those. The
        // check reads the old value, so the first twenty corner taps just count from 0 to 19, and
        // the twenty-first sees 20, opens the dialog and resets the counter.
        if (ev.getAction() == MotionEvent.ACTION_UP
                && ev.getX() > root.getWidth() - size && ev.getY() > root.getHeight() - size
                && tapCount++ >= 20) {
            new ServerSettingsDialog().show(getSupportFragmentManager(), "ServerSettingsDialog");
            tapCount = 0;
        }

        // The event is always passed on, so corner taps still reach the views beneath.
        return super.dispatchTouchEvent(ev);
    }

    private void saveRecentSearch(String search) {
        List<String> searches = loadRecentSearches();
        // A query already saved keeps its place; a new one goes first and only the five newest are
        // kept, for example [a,b,c,d,e] plus f becomes [f,a,b,c,d]. The list is written back even
        // when unchanged.
        if (!searches.contains(search)) {
            searches.add(0, search);
            searches = searches.subList(0, Math.min(searches.size(), 5));
        }

        RecentSearchStorage.getInstance(this).saveJson(new Gson().toJson(searches));
    }

    private List<String> loadRecentSearches() {
        String recentsJson = RecentSearchStorage.getInstance(this).getSavedJson();
        // With nothing saved the result is an empty list. Wrapping in ArrayList makes the list
        // growable for add(0, ...) in saveRecentSearch, since Arrays.asList alone has a fixed
        // size.
        return recentsJson != null ?
                new ArrayList<>(Arrays.asList(new Gson().fromJson(recentsJson, String[].class)))
                : new ArrayList<>();
    }

    private final BroadcastReceiver storageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for broadcasts whose listType extra is "SEARCH".
            if ("SEARCH".equals(intent.getStringExtra("listType"))) {
                presenter.loadList();
            }
        }
    };

    private void onSearchClicked(View view) {
        // Tapping the field turns focus back on after setSearchFocusable(false) and opens the
        // keyboard.
        setSearchFocusable(true);
        searchField.requestFocusFromTouch();
        showKeyboard(this, searchField);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String query = searchField.getText().toString();
        // && binds tighter than ||, so this is the IME search action, or an Enter key-down; when
        // the action matches, event is not read. Only non-empty queries are saved, but the query
        // is sent even when empty, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!TextUtils.isEmpty(query)) {
                saveRecentSearch(query);
            }
            presenter.setQuery(query, true);
            return true;
        }
        return false;
    }
}
