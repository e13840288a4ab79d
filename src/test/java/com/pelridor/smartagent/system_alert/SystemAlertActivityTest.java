/*
 * A Robolectric test that a "/notification/9001" link, passed to MainActivity as its "url" extra,
 * leads to SystemAlertActivity. That activity is then built from the captured intent and must list
 * the alert. MainActivity may start other activities first, so the wait keeps draining started
 * intents until one targets SystemAlertActivity.
 */
package com.pelridor.smartagent.system_alert;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SystemAlertActivityTest extends BackendTest {

    @Test
    public void systemAlertLinkOpensTheSystemAlerts() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("url", "/notification/9001")).setup().get();
        // A one-element array lets the lambda keep the matching intent, since a local variable
        // used inside a lambda must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll takes and discards one started intent. Intents without a component, or for
            // other activities, are skipped and polling continues.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && SystemAlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });

        SystemAlertActivity alerts = Robolectric.buildActivity(SystemAlertActivity.class, started[0]).setup().get();
        RecyclerView list = alerts.findViewById(R.id.recycler_view);
        // The progress footer shows first; the alert's row replaces it once the page is stored.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title) != null);

        // Once the page is stored, the alert's row is the list's only item.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Queue placement failed", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
}
