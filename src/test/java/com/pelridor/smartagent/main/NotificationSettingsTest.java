/*
 * Checks that the drawer's notification settings item opens the system page for this app's
 * notification settings, with the app's package name in EXTRA_APP_PACKAGE.
 */
package com.pelridor.smartagent.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationSettingsTest extends BackendTest {

    @Test
    public void drawerItemOpensTheAppsNotificationSettings() {
        signIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);
        // Starts made while the activity loaded are cleared, so the next started activity is the
        // one the click produces.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.notification_settings_item).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.pelridor.smartagent", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
