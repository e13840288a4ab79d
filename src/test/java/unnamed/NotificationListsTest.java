/*
 * Robolectric tests of the notification lists MainActivity's drawer shows in its content fragment.
 * startMain grants POST_NOTIFICATIONS and builds the screen. shown polls until the content
 * fragment is a ListFragment of the wanted type holding enough rows. touch taps or long-presses a
 * row by sending down and up events to the RecyclerView while advancing the main looper, and
 * showsText finds text in a view tree. The tests cover paging and refresh of the recent list, the
 * five group lists, the offline case, sharing and deleting a selection, and sending locally
 * deleted ids before the next fetch.
 */
package unnamed;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.cancellation.CancellationActivity;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.rescheduled.RescheduledActivity;
import com.pelridor.smartagent.ticket_due.TicketDueActivity;
import com.pelridor.smartagent.waitlist.WaitListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NotificationRepositoryTest.ids;

/**
 * The notification lists of the main screen's drawer, against the back-end stand-in's sample data.
 */
public class NotificationListsTest extends BackendTest {

    /**
     * The main screen of an agent who allows notifications.
     */
    public static MainActivity startMain() {
        // The permission is granted on the application's shadow before the activity is built, so
        // the screen starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The list fragment the activity shows once it is of the given type and holds at least the
     * given number of rows.
     */
    public static ListFragment shown(FragmentActivity activity, String listType, int rows) {
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            // The adapter is checked for null before counting, because the fragment can be
            // attached before its adapter is set. Passing 0 rows waits for the list type alone.
            return f instanceof ListFragment && listType.equals(((ListFragment) f).getListType())
                    && ((ListFragment) f).adapter != null && ((ListFragment) f).adapter.getNotificationCount() >= rows;
        });
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Touches the row at the position for the given time: a tap, or a long press from 1000 ms.
     */
    public static void touch(RecyclerView list, int position, long millis) {
        // findViewByPosition returns null for a row that is not laid out, so only on-screen
        // positions can be touched.
        View row = list.getLayoutManager().findViewByPosition(position);
        // x is fixed at 10 px, and y is the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The looper clock moves forward by millis between down and up. So 1000 ms lets a long
        // press fire, while 50 ms stays a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean showsText(View view, String text) {
        // contentEquals compares the CharSequence by its characters, so styled text matches as
        // long as its characters are equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recentListReplacesStoredRowsPagesRefreshesAndOpensRows() {
        signIn(true);
        // A stale RC row is stored before the screen opens. The first load must replace it, since
        // the adapter ends up equal to the server's first page.
        Notification stale = NotificationRepositoryTest.notification(7777, "RP", "PENDING", "Old", null, null, 0);
        stale.setListType("RC");
        AppDependencies.getDatabase().saveNotifications(new ArrayList<>(Collections.singletonList(stale)), false);
        AgentRepository api = AppDependencies.getAgentRepository();
        MainActivity activity = startMain();
        ListFragment list = shown(activity, "RC", 20);

        // The first 20 rows match the server's page 0 in order. The footer stays because more rows
        // exist.
        assertEquals(ids(await(api.loadNotifications("RC", null, 0, 20))), ids(list.adapter.notifications));
        assertFalse(list.adapter.hasNoFooter());
        // The unread-update broadcast is limited to the app's own package.
        Intent unread = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.pelridor.smartagent.ACTION_UPDATE_UNREAD".equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), unread.getPackage());
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("Ticketing due", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A 50 ms touch on the top row, 3001 "Ticketing due", opens TicketDueActivity with that
        // notification as an extra.
        touch(list.recyclerView, 0, 50);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketDueActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3001L, (long) ((Notification) details.getSerializableExtra("notification")).realmGet$notificationId());

        // The next page is asked for by the rows shown: 20 rows give page 1, the last 13.
        list.recyclerView.scrollBy(0, 10000);
        waitFor(() -> list.adapter.getNotificationCount() == 33);
        assertEquals(ids(await(api.loadNotifications("RC", null, 0, 40))), ids(list.adapter.notifications));
        assertTrue(list.adapter.hasNoFooter());
        // An empty later page keeps the stored rows.
        assertEquals(33, await(AppDependencies.getNotificationRepository().fetchList("RC", null, 40, 20)).size());

        // Setting refreshing first gives the wait below a state that only the end of the refresh
        // clears.
        list.swipeRefreshLayout.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
        // Refresh reloads page 0 alone, so the list drops back to 20 rows and shows a footer
        // again.
        assertEquals(20, list.adapter.getNotificationCount());
        assertFalse(list.adapter.hasNoFooter());
    }

    @Test
    public void drawerItemsShowTheirGroups() {
        signIn(true);
        MainActivity activity = startMain();
        // These five arrays are parallel: index i pairs a drawer item with its title, group,
        // expected row count and detail activity.
        int[] items = {R.id.reprice_item, R.id.cancelled_item, R.id.ticket_due_item, R.id.rescheduled_item, R.id.waitlist_item};
        int[] titles = {R.string.reprice, R.string.cancelled, R.string.ticket_due, R.string.rescheduled, R.string.waitlist};
        String[] groups = {"REPRICE", "ADM", "TICKETING_DUE", "RESCHEDULE", "WAITLIST"};
        int[] sizes = {7, 6, 6, 6, 6};
        Class<?>[] details = {RepriceActivity.class, CancellationActivity.class, TicketDueActivity.class,
                RescheduledActivity.class, WaitListActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            ListFragment list = shown(activity, groups[i], sizes[i]);
            assertEquals(activity.getString(titles[i]), activity.toolbar.getTitle().toString());
            assertEquals(sizes[i], list.adapter.getNotificationCount());
            // Every row in a group list carries that group.
            for (Notification notification : list.adapter.notifications) {
                assertEquals(groups[i], notification.realmGet$group());
            }
            // Each group fits in one page, so its list shows no footer.
            assertTrue(list.adapter.hasNoFooter());
            touch(list.recyclerView, 0, 50);
            assertEquals(details[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreachableServerLeavesStoredRowsOrTheEmptyView() {
        signIn(true);
        // Stores the reprice rows under "REPRICE" and "RC".
        await(AppDependencies.getNotificationRepository().fetchList("REPRICE", null, 0, 20));
        server.stop();
        MainActivity activity = startMain();
        ListFragment recent = shown(activity, "RC", 7);
        waitFor(() -> showsText(activity.getWindow().getDecorView(), activity.getString(R.string.error_network)));
        // With the server stopped, RC shows exactly the seven stored reprice rows, in this order.
        assertEquals(Arrays.asList(1001L, 1002L, 1003L, 1004L, 1005L, 1006L, 1007L), ids(recent.adapter.notifications));
        assertEquals(View.VISIBLE, recent.recyclerView.getVisibility());
        // The failed load does not leave RC marked as loading.
        assertFalse(AppDependencies.getNotificationRepository().isListLoading("RC", null));

        activity.findViewById(R.id.cancelled_item).performClick();
        // Nothing was stored for ADM, so shown waits only for the type. The empty view then
        // replaces the list, which becomes INVISIBLE rather than GONE.
        ListFragment cancelled = shown(activity, "ADM", 0);
        waitFor(() -> cancelled.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, cancelled.recyclerView.getVisibility());
    }

    @Test
    public void selectedRowsAreSharedOrDeleted() {
        signIn(true);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Long.hashCode(3001) is (int)(3001 ^ (3001 >>> 32)) = 3001, so this posts a system
        // notification under id 3001. Deleting 3001 must cancel it: the count goes from 1 to 0
        // below.
        manager.notify(Long.valueOf(3001).hashCode(), new NotificationCompat.Builder(app, "default")
                .setSmallIcon(R.drawable.ticket_due_states).build());
        MainActivity activity = startMain();
        ListFragment list = shown(activity, "RC", 2);

        // A 1000 ms press starts the action mode, and finishing that mode clears the selection.
        touch(list.recyclerView, 0, 1000);
        assertNotNull(activity.actionMode);
        activity.actionMode.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.adapter.hasSelection());

        // A long press on row 0 starts a selection and a tap on row 1 adds to it. The selection
        // lists 3001, then 1001.
        touch(list.recyclerView, 0, 1000);
        touch(list.recyclerView, 1, 50);
        assertEquals(Arrays.asList(3001L, 1001L), ids(list.adapter.getSelectedNotifications()));
        activity.actionMode.getMenu().performIdentifierAction(R.id.share, 0);
        // Sharing loads each row's text from the server, so the chooser is awaited. Its
        // EXTRA_INTENT is an ACTION_SEND whose text joins the share texts with a blank line, in
        // selection order.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        AgentRepository api = AppDependencies.getAgentRepository();
        assertEquals(await(api.loadShareText(3001)) + "\n\n" + await(api.loadShareText(1001)), send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing also ends the action mode and clears the selection.
        assertNull(activity.actionMode);
        assertFalse(list.adapter.hasSelection());

        touch(list.recyclerView, 0, 1000);
        touch(list.recyclerView, 1, 50);
        assertEquals(1, shadowOf(manager).size());
        // Delete removes both rows from the list, cancels 3001's notification and records both ids
        // as deleted. Sorting makes the check independent of the order they were stored in.
        activity.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        waitFor(() -> !ids(list.adapter.notifications).contains(3001L));
        assertFalse(ids(list.adapter.notifications).contains(1001L));
        assertEquals(0, shadowOf(manager).size());
        List<Long> deleted = AppDependencies.getDatabase().findDeletedIds();
        Collections.sort(deleted);
        assertEquals(Arrays.asList(1001L, 3001L), deleted);
    }

    @Test
    public void locallyDeletedRowsAreSentBeforeTheNextFetch() {
        signIn(true);
        MainActivity activity = startMain();
        ListFragment list = shown(activity, "RC", 2);
        // Deletes through the repository rather than the UI; the list drops the rows once the
        // stored data changes.
        await(AppDependencies.getNotificationRepository().deleteNotifications(Arrays.asList(1001L, 3001L)));
        waitFor(() -> !ids(list.adapter.notifications).contains(1001L));

        // After refresh, the locally recorded deleted ids are empty. The server lists 31 rows (33
        // − 2) and neither 1001 nor 3001.
        list.swipeRefreshLayout.setRefreshing(true);
        list.onRefresh();
        waitFor(() -> !list.swipeRefreshLayout.isRefreshing());
        assertTrue(AppDependencies.getDatabase().findDeletedIds().isEmpty());
        List<Long> onServer = ids(await(AppDependencies.getAgentRepository().loadNotifications("RC", null, 0, 40)));
        assertEquals(31, onServer.size());
        assertFalse(onServer.contains(1001L) || onServer.contains(3001L));
        assertFalse(ids(list.adapter.notifications).contains(3001L));
    }
}
