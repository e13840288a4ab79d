/*
 * Checks that MainActivity.openNotification picks the details screen by notification type and
 * passes the notification and the rules flag through the intent. The first forty entries of the
 * recent list are walked, and each type in the table is tested on the first notification that has
 * it.
 */
package com.pelridor.smartagent.main;

import android.content.Intent;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.cancellation.CancellationActivity;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.rescheduled.RescheduledActivity;
import com.pelridor.smartagent.ticket_due.TicketDueActivity;
import com.pelridor.smartagent.waitlist.WaitListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppDependencies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenNotificationTest extends BackendTest {

    @Test
    public void eachTypeOpensItsDetailsScreen() {
        signIn(true);
        // Map.of is immutable, so it is copied into a HashMap that entries can be removed from.
        Map<String, Class<?>> screens = new HashMap<>(Map.of("C", CancellationActivity.class,
                "ADM", CancellationActivity.class, "RP", RepriceActivity.class, "SC", RescheduledActivity.class,
                "CW", WaitListActivity.class, "HL", WaitListActivity.class, "TD", TicketDueActivity.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        shadowOf(main).clearNextStartedActivities();

        for (Notification n : await(AppDependencies.getAgentRepository().loadNotifications("RC", null, 0, 40))) {
            // Removing the type means later notifications of the same type are skipped. An empty
            // map at the end proves that every listed type appeared in the loaded list.
            Class<?> screen = screens.remove(n.realmGet$type());
            if (screen != null) {
                main.openNotification(n, true);
                Intent started = shadowOf(main).getNextStartedActivity();
                assertEquals(screen.getName(), started.getComponent().getClassName());
                assertEquals(n, started.getSerializableExtra("notification"));
                // The second argument of openNotification arrives as the "rules" extra.
                assertTrue(started.getBooleanExtra("rules", false));
            }
        }
        assertTrue(screens.isEmpty());
    }
}
