/*
 * Tests the notification store by saving four sample notifications and checking three things:
 * listing by type and subtype newest first with a row limit, case-insensitive search, and marking
 * rows deleted before removing them. The async results are unwrapped with await, inherited from
 * BackendTest.
 */
package unnamed;

import android.content.Intent;

import com.pelridor.smartagent.model.Notification;

import com.pelridor.smartagent.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationRepositoryTest extends BackendTest {

    public NotificationDataSource store;

    @Before
    public void openStore() {
        // A fresh handle is taken before each test, and each test saves its own sample, so no test
        // relies on another's rows.
        store = AppDependencies.getDatabase();
    }

    /**
     * Builds an unmanaged Notification through its realmSet$ accessors. The time is given as epoch
     * milliseconds, and the list type copies the type.
     */
    public static Notification notification(long id, String type, String subtype, String title, String message,
                                            String contact, long time) {
        Notification notification = new Notification();
        notification.realmSet$notificationId(id);
        notification.realmSet$type(type);
        notification.realmSet$subtype(subtype);
        notification.realmSet$title(title);
        notification.realmSet$message(message);
        notification.realmSet$contactName(contact);
        notification.realmSet$time(new Date(time));
        notification.setListType(type);
        return notification;
    }

    /**
     * Reduces results to their ids in result order, so the assertions check both membership and
     * order.
     */
    public static List<Long> ids(List<Notification> notifications) {
        List<Long> ids = new ArrayList<>();
        for (Notification notification : notifications) {
            ids.add(notification.realmGet$notificationId());
        }
        return ids;
    }

    /**
     * The sample times are ids 1=1000, 2=3000, 3=2000 and 4=4000, which fixes every newest-first
     * order asserted below.
     */
    public void saveSample() {
        store.saveNotifications(new ArrayList<>(Arrays.asList(
                notification(1, "RP", "PENDING", "Lower fare", "Save 40 EUR on SMITH/ANN", "Ann Smith", 1000),
                notification(2, "RP", "COMPLETE", "Repriced", "Booking ABC123", "Bob Jones", 3000),
                notification(3, "RP", "PENDING", "Lower fare", "Save 10 EUR", "Carl Brown", 2000),
                notification(4, "TD", "PENDING", "Ticket by tomorrow", "Booking XYZ", "Dora Smithers", 4000))), true);
    }

    @Test
    public void savesAndListsByTypeAndSubtypeNewestFirst() {
        saveSample();

        // RP with PENDING matches ids 1 (1000) and 3 (2000), so newest first gives 3, 1.
        assertEquals(Arrays.asList(3L, 1L), ids(await(store.listNotificationsAsync("RP", "PENDING", 10))));
        // A null subtype matches all RP rows: 2 (3000), 3 (2000), 1 (1000).
        assertEquals(Arrays.asList(2L, 3L, 1L), ids(await(store.listNotificationsAsync("RP", null, 10))));
        // A limit of 1 keeps only the newest RP row.
        assertEquals(Arrays.asList(2L), ids(await(store.listNotificationsAsync("RP", null, 1))));

        List<String> updated = new ArrayList<>();
        // Robolectric records every broadcast sent during the test. Because containsAll is used,
        // extra or repeated intents still pass.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            updated.add(intent.getStringExtra("listType"));
        }
        assertTrue(updated.containsAll(Arrays.asList("RP", "TD", "SEARCH")));
    }

    @Test
    public void searchesTitleMessageAndContactInAnyCase() {
        saveSample();

        // "smith" matches id 1 through its message and contact, and id 4 through "Smithers", which
        // shows substring matching.
        assertEquals(Arrays.asList(4L, 1L), ids(await(store.searchNotificationsAsync(null, null, "smith", 20))));
        assertEquals(Arrays.asList(3L, 1L), ids(await(store.searchNotificationsAsync(null, null, "LOWER", 20))));
        assertEquals(Arrays.asList(2L), ids(await(store.searchNotificationsAsync(null, null, "abc1", 20))));
        // The type filter narrows the same search to TD, leaving only id 4.
        assertEquals(Arrays.asList(4L), ids(await(store.searchNotificationsAsync("TD", null, "smith", 20))));
    }

    @Test
    public void markedDeletedRowsLeaveListsAndSearchAndAreReported() {
        saveSample();

        store.markDeletedByIds(Arrays.asList(1L, 2L), true);

        assertEquals(Arrays.asList(3L), ids(await(store.listNotificationsAsync("RP", null, 10))));
        assertEquals(Arrays.asList(4L), ids(await(store.searchNotificationsAsync(null, null, "smith", 20))));
        List<Long> deleted = await(store.findDeletedIdsAsync());
        // The deleted-id query guarantees no order, so the ids are sorted before comparing.
        deleted.sort(null);
        assertEquals(Arrays.asList(1L, 2L), deleted);

        // Removing the marked rows empties the deleted-id report.
        store.deleteByIdList(Arrays.asList(1L, 2L), false);
        assertTrue(store.findDeletedIds().isEmpty());

        // An empty selection touches no row.
        store.markDeletedByIds(new ArrayList<>(), true);
        store.deleteByIdList(new ArrayList<>(), false);
        // Id 3 survives both empty calls.
        assertEquals(Arrays.asList(3L), ids(await(store.listNotificationsAsync("RP", null, 10))));
        assertTrue(store.findDeletedIds().isEmpty());
    }
}
