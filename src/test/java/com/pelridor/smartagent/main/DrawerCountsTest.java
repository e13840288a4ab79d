/*
 * Checks that the drawer's unread counts follow two sources. The locally stored counts change as
 * soon as a notification is opened in the app, while the server's counts are fetched again only
 * when the ACTION_UPDATE_UNREAD broadcast is sent. Each step waits for one title to change before
 * asserting the others, because the titles update after background calls.
 */
package com.pelridor.smartagent.main;

import android.content.Intent;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import org.junit.Test;

import unnamed.AppDependencies;
import unnamed.NotificationListsTest;

import static org.junit.Assert.assertEquals;

public class DrawerCountsTest extends BackendTest {

    /**
     * A title reads as the resource string, a space and the count in brackets, so four unread
     * reprices give the reprice name followed by " (4)".
     */
    public static void assertTitle(MainActivity activity, TextView title, int name, int count) {
        assertEquals(activity.getString(name) + " (" + count + ")", title.getText().toString());
    }

    @Test
    public void unreadCountsFollowTheServerAndTheStore() {
        signIn(true);
        MainActivity activity = NotificationListsTest.startMain();
        // Waiting on the recent title first lets the initial server counts arrive before the other
        // titles are checked.
        waitFor(() -> activity.titleRecent.getText().toString().endsWith("(18)"));
        assertTitle(activity, activity.titleReprice, R.string.reprice, 4);
        assertTitle(activity, activity.titleCancelled, R.string.cancelled, 3);
        assertTitle(activity, activity.titleTicketDue, R.string.ticket_due, 3);
        assertTitle(activity, activity.titleRescheduled, R.string.rescheduled, 3);
        assertTitle(activity, activity.titleWaitlist, R.string.waitlist, 3);

        // Opening an unread notification lowers the stored counts and saves it: ACTION_STORAGE_UPDATED.
        NotificationListsTest.shown(activity, "RC", 1);
        // Loading 3001 and then fetching its details takes the ticket-due title from 3 to 2 and
        // the recent title from 18 to 17.
        Notification ticketDue = await(AppDependencies.getNotificationRepository().loadNotification(3001));
        await(AppDependencies.getNotificationRepository().fetchDetails(ticketDue));
        waitFor(() -> activity.titleTicketDue.getText().toString().endsWith("(2)"));
        assertTitle(activity, activity.titleRecent, R.string.recent, 17);

        // Read elsewhere: only the server knows until ACTION_UPDATE_UNREAD asks it.
        await(AppDependencies.getAgentRepository().loadNotification(1001));
        assertTitle(activity, activity.titleReprice, R.string.reprice, 4);
        app.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_UPDATE_UNREAD"));
        waitFor(() -> activity.titleReprice.getText().toString().endsWith("(3)"));
        assertTitle(activity, activity.titleRecent, R.string.recent, 16);
    }
}
