/*
 * Runs the details screens against the test backend, each opened with the intent that
 * DetailsActivity.start builds. The tests check the details the server returns, the details stored
 * for later, how reading changes the unread counts, and how approve, share and server errors
 * behave. A notification is taken from its group's stored list, so the screen gets the object the
 * app itself would pass.
 */
package com.pelridor.smartagent.pnr_details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.cancellation.CancellationActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.rescheduled.RescheduledActivity;
import com.pelridor.smartagent.ticket_due.TicketDueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDependencies;
import unnamed.NotificationCounts;
import unnamed.Repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsActivityTest extends BackendTest {

    /** The notification as the group's list stores it. */
    private Notification stored(String group, long id) {
        // Only the first 20 entries of the group are searched, so an id beyond them fails the test
        // just like an absent one.
        for (Notification n : await(AppDependencies.getNotificationRepository().fetchList(group, null, 0, 20))) {
            if (n.realmGet$notificationId() == id) {
                return n;
            }
        }
        throw new AssertionError("no notification " + id);
    }

    /** Starts the details screen with the intent DetailsActivity.start builds. */
    private <T extends DetailsActivity> T open(Class<T> screen, Notification notification) {
        // The plain host activity only captures the intent that start builds, and that intent then
        // builds the screen under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailsActivity.start(host, notification, screen, false);
        T activity = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        // Either the content or the empty view counts as loaded, so the helper also serves
        // notifications the server does not know.
        waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View parent, int list, int row) {
        // The list is a ViewGroup whose rows are TextViews, and row is the child index.
        return ((TextView) ((ViewGroup) parent.findViewById(list)).getChildAt(row)).getText().toString();
    }

    @Test
    public void showsServerDetailsMarksReadThenStoredDetailsAtOnce() {
        signIn(true);
        Repository repository = AppDependencies.getNotificationRepository();
        // Fetching the counts first stores them, so the drop after opening can be checked locally.
        await(repository.fetchCounts(null, null));
        Notification notification = stored("ADM", 2001);

        CancellationActivity activity = open(CancellationActivity.class, notification);

        View screen = activity.findViewById(R.id.content);
        assertEquals("Cancelled", activity.toolbar.getTitle().toString());
        assertEquals("Cancellation requested\nTraveller asked to cancel B6MAKM; approve to release segments",
                ((TextView) activity.findViewById(R.id.title_header)).getText().toString());
        assertEquals("Class: H, B", text(screen, R.id.alert_items, 3));
        assertEquals("Ticket refundable less EUR 150.00 cancellation fee", text(screen, R.id.alert_items, 4));
        assertEquals("Traveller requested cancellation by email", text(screen, R.id.remark_items, 0));
        assertEquals("Laura Richter\n+49 151 2584952\nlaura.richter@example.com", text(screen, R.id.contact_items, 0));
        assertEquals("B6MAKM\n3N8D\nAGT14", text(screen, R.id.pnr_data_items, 0));
        assertEquals("MRS Hannah Richter\nADT", text(screen, R.id.passengers_items, 1));
        assertTrue(text(screen, R.id.hotels_items, 0).startsWith("Hotel Midtown Park\nNew York, US\n"));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.flights_items)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.car_rental).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_approve).getVisibility());
        // Opening the unread notification lowered both the stored total and the cancelled count.
        // It also marked the notification read on the server, whose own total matches.
        assertEquals(17, NotificationCounts.getInstance(app).getTotal());
        assertEquals(2, NotificationCounts.getInstance(app).getCancelled());
        assertEquals(17, await(AppDependencies.getAgentRepository().loadUnreadCount()).total);

        // With the server stopped, the second open fails with the network toast yet still shows
        // the contact row from the details stored by the first open.
        server.stop();
        CancellationActivity again = open(CancellationActivity.class, notification);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && again.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertEquals("Laura Richter\n+49 151 2584952\nlaura.richter@example.com",
                text(again.findViewById(R.id.content), R.id.contact_items, 0));
    }

    @Test
    public void notificationWithoutTitleShowsItsMessage() {
        signIn(true);
        Notification notification = stored("ADM", 2001);
        // Without a title, the header holds only the message instead of the title line followed by
        // the message.
        notification.realmSet$title(null);

        CancellationActivity activity = open(CancellationActivity.class, notification);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertEquals("Traveller asked to cancel B6MAKM; approve to release segments",
                ((TextView) activity.findViewById(R.id.title_header)).getText().toString());
    }

    @Test
    public void unknownNotificationShowsEmptyViewAndRefusedOperationItsMessage() {
        signIn(true);
        Notification deleted = new Notification();
        // Id 4007 is unknown to the server, so the screen shows the empty view and the server's
        // message as a toast.
        deleted.setNotificationId(4007L);
        deleted.realmSet$type("SC");

        RescheduledActivity empty = open(RescheduledActivity.class, deleted);

        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
        assertEquals("Notification 4007 not found", ShadowToast.getTextOfLatestToast());

        TicketDueActivity activity = open(TicketDueActivity.class, stored("TICKETING_DUE", 3001));
        // Running operation A on 3001 beforehand completes it, so the click below is refused. The
        // toast carries the server's message, and the button stays enabled for another try.
        await(AppDependencies.getAgentRepository().executePendingOperation(3001, "A"));
        activity.findViewById(R.id.button_approve).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Operation A"));

        assertEquals("Operation A is not allowed on notification 3001 (TD, COMPLETE)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.button_approve).isEnabled());
    }

    @Test
    public void approveRunsTheTypesPendingOperation() {
        signIn(true);
        RepriceActivity activity = open(RepriceActivity.class, stored("REPRICE", 1003));

        activity.findViewById(R.id.button_approve).performClick();
        // The approve button is hidden once the operation succeeds. The notification then appears
        // in the COMPLETE subset of the recent list with its new type status.
        waitFor(() -> activity.findViewById(R.id.button_approve).getVisibility() == View.GONE);

        Notification done = await(AppDependencies.getNotificationRepository().loadList("RC", "COMPLETE", 50)).stream()
                .filter(n -> n.realmGet$notificationId() == 1003).findFirst().get();
        assertEquals("Repriced", done.realmGet$typeStatus());
        // The toast joins the title and the message with a space.
        assertEquals("Lower fare found Save EUR 187.45 by repricing T4Y2QK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithTheServersText() {
        signIn(true);
        RepriceActivity activity = open(RepriceActivity.class, stored("REPRICE", 1003));

        activity.findViewById(R.id.share).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text comes from the server, with its lines joined by newlines.
        assertEquals("Lower fare found\nSave EUR 187.45 by repricing T4Y2QK\nPNR: T4Y2QK CDG-YUL 17JAN\n"
                + "Contact: Lukas Schneider", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
