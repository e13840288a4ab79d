/*
 * For each deep link passed as MainActivity's url extra, checks that a NotificationListActivity
 * starts with the expected title and rows. It then checks that touching a row opens
 * DetailsPagerActivity with that row's notification. The arrays are read in parallel by index.
 */
package com.pelridor.smartagent.lists;

import android.Manifest;
import android.content.Intent;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.pnr_details.DetailsPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import unnamed.ListFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NotificationListsTest.shown;
import static unnamed.NotificationListsTest.touch;
import static unnamed.NotificationRepositoryTest.ids;

public class NotificationListActivityTest extends BackendTest {

    @Test
    public void deepLinksOpenPendingAndCompletedLists() {
        signIn(true);
        // Granted before MainActivity is built, so the permission is already held during setup.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        String[] links = {"/cancelled/pending", "/waitlist/complete"};
        String[] titles = {"Cancelled Pending", "Wait list Completed"};
        String[] types = {"ADM", "CW"};
        List<List<Long>> rows = Arrays.asList(Arrays.asList(2001L, 2004L, 2005L), Arrays.asList(5002L, 5003L));
        for (int i = 0; i < links.length; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("url", links[i])).setup().get();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(NotificationListActivity.class.getName(), started.getComponent().getClassName());
            NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class, started).setup().get();
            // shown from NotificationListsTest takes the list type and the expected row count, and
            // returns the fragment whose adapter is checked next.
            ListFragment list = shown(activity, types[i], rows.get(i).size());
            assertEquals(titles[i], activity.toolbar.getTitle().toString());
            // Rows must match in order, for example 2001, 2004 and 2005 for the cancelled pending
            // list.
            assertEquals(rows.get(i), ids(list.adapter.notifications));

            touch(list.recyclerView, 1, 50);
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailsPagerActivity.class.getName(), details.getComponent().getClassName());
            // The touch at index 1 must open the second row, so the serialized extra holds
            // rows.get(i).get(1), for example 2004.
            assertEquals(rows.get(i).get(1), ((Notification) details.getSerializableExtra("notification")).realmGet$notificationId());
        }
    }
}
