/*
 * Robolectric tests of the reprice rules screen for one notification, plus static helpers that
 * other tests reuse. open starts RulesActivity as a caller would, checks the request code and
 * builds the activity from the captured intent. row waits for the list's first child, and text and
 * shows read text out of views. The tests cover three cases: listing a PQ with its segments and
 * approving it through a waiting dialog that ends in a toast and a COMPLETE subtype; the empty
 * view for a notification without PQ data; and stored PQs still listed beside a network error once
 * the server stops.
 */
package com.pelridor.smartagent.reprice.rules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppDependencies;
import unnamed.NotificationDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesActivityTest extends BackendTest {

    /** Opens the rules as the details screen does, with RulesActivity.start. */
    public static RulesActivity open(long notificationId) {
        // A plain Activity acts as the caller, so its shadow captures the intent
        // RulesActivity.start sends instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RulesActivity.start(caller, notificationId);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // 31 is the request code RulesActivity.start uses. If it changes, every test that opens
        // the rules through this helper fails here.
        assertEquals(31, started.requestCode);
        return Robolectric.buildActivity(RulesActivity.class, started.intent).setup().get();
    }

    public static View row(RulesActivity activity) {
        // Blocks until the list has laid out at least one row, then returns the first one (PQ 1 in
        // the tests below).
        waitFor(() -> activity.rulesList.getChildCount() > 0);
        return activity.rulesList.getChildAt(0);
    }

    public static String text(View parent, int id) {
        // The cast is unchecked. A missing id throws NullPointerException, and a view that is not
        // a TextView throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the view or one inside it shows the text (e.g. a snackbar's message). */
    public static boolean shows(View view, String text) {
        // Searches depth-first. The view itself matches only if it is a TextView with exactly
        // equal text; otherwise each child of a ViewGroup is searched in order and the first match
        // ends the walk. Any other view yields false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsPqDataAndApprovesWithWaitingDialog() {
        signIn(true);
        // Fetching the pending reprice list first stores notification 1002, which the rules screen
        // and the final loadNotification check both read.
        await(AppDependencies.getNotificationRepository().fetchList("REPRICE", "PENDING", 0, 20));
        RulesActivity activity = open(1002);

        View row = row(activity);
        assertEquals("PQ 1", text(row, R.id.seq_num));
        // The arrow separates old and new totals. The difference, 1,836.24 − 1,604.34 = 231.90, is
        // the saving the approval toast reports below.
        assertEquals("€1,836.24 → €1,604.34", text(row, R.id.price));
        assertTrue(text(row, R.id.pq_date).startsWith("Ticketed on Dec 21, 2026"));
        assertEquals("Passengers: ADT2, CNN1", text(row, R.id.pax));
        assertEquals("Pricing: WPNCB/S1/2/3/PQ1", text(row, R.id.pricing));
        ViewGroup segments = row.findViewById(R.id.segments);
        assertEquals(3, segments.getChildCount());
        assertEquals("BOS-LHR / BA", text(segments.getChildAt(2), R.id.airline));
        assertEquals("K / 1PC", text(segments.getChildAt(2), R.id.current_bag));
        assertEquals("LLOW4EU", text(segments.getChildAt(2), R.id.new_fare));

        // Approve shows NotificationDialog. executePendingTransactions commits that show, so the
        // tag lookup finds the dialog while the request is still running.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.approve, 0));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(NotificationDialog.TAG));

        // The dialog leaving the fragment manager marks the approval as finished. Only then are
        // the toast and the stored COMPLETE subtype checked.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(NotificationDialog.TAG) == null);
        assertEquals("Lower fare found Save EUR 231.90 by repricing H4LXK9", ShadowToast.getTextOfLatestToast());
        assertEquals("COMPLETE", await(AppDependencies.getAgentRepository().loadNotification(1002)).header.realmGet$subtype());
    }

    @Test
    public void noPqDataShowsEmptyAndStoredDataShowsWithoutServer() {
        signIn(true);
        RulesActivity ticketDue = open(3001);
        // Notification 3001 yields no PQ rows, so the empty view is shown and the list is GONE.
        waitFor(() -> ticketDue.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ticketDue.rulesList.getVisibility());

        // Opening 1001 once with the server up, and waiting for its first row, stores its two PQs
        // for the offline open that follows.
        row(open(1001));
        server.stop();
        RulesActivity offline = open(1001);
        View decor = offline.getWindow().getDecorView();
        // The network error is awaited as text anywhere in the window's view tree. Meanwhile the
        // two stored PQs stay listed and the empty view stays hidden.
        waitFor(() -> shows(decor, offline.getString(R.string.error_network)));
        assertEquals(2, offline.rulesList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, offline.rulesList.getVisibility());
        assertEquals(View.GONE, offline.emptyView.getVisibility());
    }
}
