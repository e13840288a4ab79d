/*
 * Robolectric tests of the notification search screen. The search helper types a query, checks
 * that nothing changes before the debounce, advances the main looper by 200 ms and reads the
 * notification ids the new adapter shows. recents reads the recent-search adapter the list holds
 * while no results are shown. Both helpers read the activity and list fields, which only the
 * second test sets. The third test drives NotificationListPresenter directly through reflective
 * proxies, showing that a result for a superseded query never reaches the view.
 */
package com.pelridor.smartagent.search;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.RepriceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.ReplaySubject;
import unnamed.AppDependencies;
import unnamed.NotificationAdapter;
import unnamed.NotificationDataSource;
import unnamed.NotificationListPresenter;
import unnamed.NotificationListView;
import unnamed.RecentSearchAdapter;
import unnamed.RecentSearchStorage;
import unnamed.Repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends BackendTest {

    /**
     * Set by searchesStoredNotificationsAndKeepsRecentSearches before search, recents and tapRow
     * run. Those helpers throw NullPointerException if these fields are unset.
     */
    public SearchActivity activity;
    public RecyclerView list;

    @Test
    public void mainToolbarSearchItemOpensSearch() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu's search item exists only once the content is visible and the menu is inflated,
        // so both conditions are awaited before the click.
        waitFor(() -> main.findViewById(R.id.content).getVisibility() == View.VISIBLE
                && toolbar.getMenu().findItem(R.id.search) != null);

        toolbar.getMenu().performIdentifierAction(R.id.search, 0);

        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchesStoredNotificationsAndKeepsRecentSearches() {
        signIn(true);
        Repository repository = AppDependencies.getNotificationRepository();
        // Stores up to 40 recent rows locally, then deletes 1002, so 1002 is absent from every
        // search result below.
        await(repository.fetchList("RC", null, 0, 40));
        await(repository.deleteNotifications(Arrays.asList(1002L)));
        // Five saved queries. After "lower FARE" is submitted the list must read "lower FARE", a,
        // b, c, d: the new query goes first, the last entry drops, and five remain.
        RecentSearchStorage.getInstance(app).saveJson("[\"a\",\"b\",\"c\",\"d\",\"e\"]");

        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), recents());

        assertEquals(20, search("e").size());
        assertEquals(Arrays.asList(1001L, 1003L), search("lower FARE"));

        EditText field = activity.findViewById(R.id.search);
        // Pressing the keyboard's search action on the current text, "lower FARE", records it as a
        // recent search. waitFor(() -> true) then lets the queued work run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);

        assertEquals(Arrays.asList(1003L), search("SCHNEIDER"));
        // Tapping the single result opens its details in RepriceActivity.
        tapRow(0);
        assertEquals(RepriceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A query with no match hides the list, so search returns an empty list and the empty view
        // is shown.
        assertTrue(search("no such booking").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

        field.performClick();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clear, 0);
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("lower FARE", "a", "b", "c", "d"), recents());
    }

    @Test
    public void newerQueryDropsTheOlderSearchStillRunning() throws Exception {
        // One ReplaySubject per query string, created on first use, lets the test decide when each
        // search answers. A ReplaySubject also replays earlier items to subscribers that arrive
        // later.
        Map<String, ReplaySubject<List<Notification>>> searches = new HashMap<>();
        // Every method of the store proxy returns the subject for args[2]. This relies on each
        // call the presenter makes carrying the query string as its third argument.
        NotificationDataSource store = (NotificationDataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NotificationDataSource.class},
                (proxy, method, args) -> searches.computeIfAbsent((String) args[2], q -> ReplaySubject.create()));
        List<Object> shown = new ArrayList<>();
        // Records the first argument of every view method whose name starts with "show"; all other
        // calls return null.
        NotificationListView view = (NotificationListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NotificationListView.class},
                (proxy, method, args) -> method.getName().startsWith("show") ? shown.add(args[0]) : null);
        NotificationListPresenter presenter = new NotificationListPresenter(view, store);

        presenter.setQuery("fare", false);
        // The second query replaces the first before either one has answered.
        presenter.setQuery("fare 2", false);
        searches.get("fare 2").onNext(new ArrayList<>());
        waitFor(() -> shown.size() == 1);
        // The older search answers last. Sleeping 300 ms and draining queued work gives a late
        // delivery time to reach the view before the assertion.
        searches.get("fare").onNext(Collections.singletonList(new Notification()));
        Thread.sleep(300);
        waitFor(() -> true);

        // Exactly one show call was recorded, and its first argument is the newer query.
        assertEquals(Collections.singletonList("fare 2"), shown);
    }

    /**
     * Types the query, lets the debounce pass and returns the ids shown (none when the empty view shows).
     */
    public List<Long> search(String query) {
        // The adapter's identity is the change signal: a finished search installs a different
        // adapter instance.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) activity.findViewById(R.id.search)).setText(query);
        // Running only the work that is due now must leave the adapter unchanged, which shows the
        // search is delayed. idleFor then moves the main looper's clock 200 ms forward, past that
        // delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter() == before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The wait ends on either a new adapter or a hidden list, which is what a query without
        // matches produces.
        waitFor(() -> list.getAdapter() != before || list.getVisibility() == View.GONE);
        List<Long> ids = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ids.add(adapter.getNotification(i).realmGet$notificationId());
            }
        }
        return ids;
    }

    public List<String> recents() {
        // The cast fails while the list holds search results instead of recent searches, so call
        // this only while no results are shown.
        return ((RecentSearchAdapter) list.getAdapter()).items;
    }

    public void tapRow(int position) {
        View row = list.getChildAt(position);
        // Touches 10 px inside the row's top-left corner, with down and up 50 ms apart, so the row
        // gets a tap as it would from a finger.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
