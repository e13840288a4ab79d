/*
 * Checks that the details pager shows a group's stored list one page per notification. When the
 * last page is selected, it loads the next notification from the server. Opening the first page
 * also broadcasts ACTION_UPDATE_UNREAD for the group's type, addressed only to this app's package.
 */
package com.pelridor.smartagent.pnr_details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import unnamed.AppDependencies;
import unnamed.DetailsFragment;
import unnamed.RepriceDetailsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsPagerActivityTest extends BackendTest {

    @Test
    public void pagesThroughTheListAndLoadsMoreAtTheLastPage() {
        signIn(true);
        // Only the first two of the three pending reprices are stored.
        List<Notification> stored = await(AppDependencies.getNotificationRepository().fetchList("REPRICE", "PENDING", 0, 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host activity only captures the intent that DetailsPagerActivity.start builds for
        // the first stored notification.
        DetailsPagerActivity.start(host, stored.get(0), false);
        DetailsPagerActivity pager = Robolectric.buildActivity(DetailsPagerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The adapter and its first fragment exist only after loading, so the wait checks each
        // before touching the fragment's view.
        waitFor(() -> pager.adapter != null && pager.adapter.getFragmentAt(0) != null
                && pager.adapter.getFragmentAt(0).getView().findViewById(R.id.content).getVisibility() == View.VISIBLE);

        DetailsFragment first = pager.adapter.getFragmentAt(0);
        assertEquals(2, pager.adapter.getCount());
        assertTrue(first.detailsView instanceof RepriceDetailsView);
        assertEquals("Reprice", pager.getToolbar().getTitle().toString());
        assertEquals("1001", first.getNotification().realmGet$notificationId().toString());
        assertTrue(((TextView) first.getView().findViewById(R.id.title_header)).getText().toString()
                .startsWith("Lower fare found\n"));
        Intent unread = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.pelridor.smartagent.ACTION_UPDATE_UNREAD".equals(i.getAction())).findFirst().get();
        assertEquals("RP", unread.getStringExtra("type"));
        assertEquals(app.getPackageName(), unread.getPackage());

        // Selecting page 1, the last of two, loads more. The count grows to 3 while the current
        // page stays at 1.
        pager.viewPager.setCurrentItem(1);
        waitFor(() -> pager.adapter.getCount() == 3);

        assertEquals(1, pager.viewPager.getCurrentItem());
        // Waiting for the second page to be shown lets its notification, 1002, be read safely.
        waitFor(() -> pager.adapter.getFragmentAt(1) != null && pager.adapter.getFragmentAt(1).shown);
        assertEquals("1002", pager.adapter.getFragmentAt(1).getNotification().realmGet$notificationId().toString());
    }
}
