/*
 * Robolectric tests of the push-message service. Each test restarts Firebase through its init
 * provider. It then hands messages directly to onMessageReceived, or a token to onNewToken, and
 * reads back the effects: stored ids per list type, unread counts, broadcast actions, posted
 * system notifications and log output. Messages come either as one JSON string under "data" or as
 * plain key/value pairs. The tests show which messages are stored, counted and posted, and which
 * only broadcast or log.
 */
package com.pelridor.smartagent.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppDependencies;
import unnamed.AuthPreferences;
import unnamed.NotificationCounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagingServiceTest extends BackendTest {

    /**
     * Robolectric starts no provider of the manifest: this starts FirebaseInitProvider as the platform
     * would, after dropping the FirebaseApp that an earlier test's Application left behind.
     */
    @Before
    public void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.pelridor.smartagent.firebaseinitprovider");
    }

    public void receive(RemoteMessage message) {
        // Builds a fresh service for each message, created but never started or bound. The
        // callback is called directly rather than through Firebase delivery.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(message);
    }

    public List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Collects the actions of every broadcast the application has sent so far, in the order
        // they were sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    public List<Long> stored(String listType) {
        List<Long> ids = new ArrayList<>();
        // Reads at most 10 rows of the list type through loadList and keeps their ids in the
        // returned order.
        for (Notification n : await(AppDependencies.getNotificationRepository().loadList(listType, null, 10))) {
            ids.add(n.realmGet$notificationId());
        }
        return ids;
    }

    public ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void dataMessagesAreStoredCountedAndPosted() {
        receive(new RemoteMessage.Builder("to").setMessageId("m1")
                .addData("data", "{\"type\":\"RP\",\"notification_id\":77,\"notification_time\":\"2024-01-17 10:30:00\","
                        + "\"title\":\"Lower fare\",\"title_message\":\"Save EUR 40\",\"subtype\":\"PENDING\"}")
                .build());

        // A single RP message is stored both under its own list type and under the recent list RC.
        assertEquals(Collections.singletonList(77L), stored("RP"));
        assertEquals(Collections.singletonList(77L), stored("RC"));
        NotificationCounts counts = NotificationCounts.getInstance(app);
        // The total and the reprice counter each rise by one, and the unread-update broadcast is
        // sent.
        assertEquals(1, counts.getTotal());
        assertEquals(1, counts.getReprice());
        assertTrue(broadcasts().contains("com.pelridor.smartagent.ACTION_UPDATE_UNREAD"));

        // The system notification is posted under the notification id, 77, on the "default"
        // channel. Tapping it opens MainActivity with the stored Notification as a serializable
        // extra.
        android.app.Notification posted = notifications().getNotification(77);
        assertEquals("default", posted.getChannelId());
        assertEquals(R.drawable.reprice_messaging, posted.getSmallIcon().getResId());
        assertEquals("Lower fare", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(77L, (long) ((Notification) tap.getSerializableExtra("notification")).realmGet$notificationId());

        // The plain key/value form: the id is the message id's hash.
        receive(new RemoteMessage.Builder("to").setMessageId("m2").addData("type", "TD")
                .addData("notification_time", "2024-01-18 08:00:00").addData("title", "Ticket by tomorrow").build());

        // RC now returns the message received second ahead of 77.
        assertEquals(Arrays.asList((long) "m2".hashCode(), 77L), stored("RC"));
        assertEquals(1, counts.getTicketDue());
        assertEquals(2, counts.getTotal());
        // A TD message counts as ticket due and is posted under the same hashed id with the
        // ticket_due icon, so the total reaches 2.
        assertEquals(R.drawable.ticket_due, notifications().getNotification("m2".hashCode()).getSmallIcon().getResId());
    }

    @Test
    public void activationSignalAndMessagesWithoutTimeAreNotStored() {
        // A SYS message of subtype AC_ACTIVATED only broadcasts ACTION_ACTIVATED: nothing is
        // stored, counted or posted.
        receive(new RemoteMessage.Builder("to").setMessageId("m3").addData("type", "SYS").addData("subtype", "AC_ACTIVATED")
                .addData("notification_time", "2024-01-17 10:30:00").build());
        // A message without notification_time is dropped and leaves a SmartAgent log entry.
        receive(new RemoteMessage.Builder("to").setMessageId("m4").addData("type", "RP").addData("title", "No time").build());

        // This is the only broadcast in the test, so the dropped message sent no unread update
        // either.
        assertEquals(Collections.singletonList("com.pelridor.smartagent.ACTION_ACTIVATED"), broadcasts());
        assertTrue(stored("RC").isEmpty());
        assertEquals(0, NotificationCounts.getInstance(app).getTotal());
        assertEquals(0, notifications().size());
        assertFalse(ShadowLog.getLogsForTag("SmartAgent").isEmpty());
    }

    @Test
    public void newTokenIsStoredAndUploadedButTheBackEndRefusesActivation() {
        signIn(true);
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        // The token and its update date are saved locally at once. The back end's answer to the
        // upload arrives later, which is why the log is awaited.
        service.onNewToken("push-token-1");

        AuthPreferences preferences = AuthPreferences.getInstance(app);
        assertEquals("push-token-1", preferences.getRegistrationId());
        assertNotNull(preferences.getTokenUpdateDate());
        waitFor(() -> !ShadowLog.getLogsForTag("SmartAgent").isEmpty());
        // The first SmartAgent log line carries the back end's refusal, and the device stays not
        // activated.
        assertEquals("This device is not activated", ShadowLog.getLogsForTag("SmartAgent").get(0).msg);
        assertFalse(preferences.isActivated());
    }
}
