/*
 * Drives MainActivity under Robolectric through sign-in, terms, activation, sign-out and launch
 * links, against the backend that BackendTest provides. Screens that the activity starts for a
 * result are built separately. Their result codes are handed back with receiveResult, because
 * Robolectric does not deliver results between activities built on their own. Most tests begin
 * with signIn, and its flag decides whether the agent is treated as activated.
 */
package com.pelridor.smartagent.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.lists.NotificationListActivity;
import com.pelridor.smartagent.login.LoginActivity;
import com.pelridor.smartagent.reprice.RepriceActivity;
import com.pelridor.smartagent.service.MessagingService;
import com.pelridor.smartagent.tos.TosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppDependencies;
import unnamed.AuthPreferences;
import unnamed.DashboardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    /**
     * A null intent starts the activity as a plain launch, and setup takes it through create,
     * start and resume.
     */
    public MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static boolean shows(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Each call to getNextStartedActivity removes the intent it returns, so intents of other
     * classes seen while waiting are dropped. The one-element array lets the lambda hand the match
     * back.
     */
    public Intent waitForStart(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void freshStartSignsInAcceptsTermsAndShowsActivation() {
        MainActivity main = start(null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The login screen is expected under request code 21 and the terms screen under 86, which
        // lets the activity tell the two results apart.
        assertEquals(21, started.requestCode);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.nameField.setText("Ann Lee");
        login.phoneField.setText("501234567");
        login.emailField.setText("ann@example.com");
        // The done action on the e-mail field submits the form, and the login screen finishes once
        // the sign-in goes through.
        login.emailField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(login::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), null);

        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TosActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(86, started.requestCode);
        TosActivity tos = Robolectric.buildActivity(TosActivity.class, started.intent).setup().get();
        tos.findViewById(R.id.accept).performClick();
        assertTrue(tos.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(tos).getResultCode(), null);

        assertTrue(AuthPreferences.getInstance(app).isTosAccepted());
        waitFor(() -> shows(main.activationView));
        assertTrue(main.activationMessageView.getText().toString().contains("+972501234567"));
        assertEquals("Ann Lee", AppDependencies.getAgentRepository().getUser().name);
    }

    @Test
    public void declinedTermsCloseTheApp() {
        signIn(true);
        // Only the terms flag is cleared after sign-in, so the start skips login and asks for the
        // terms directly with code 86.
        AuthPreferences.getInstance(app).setTosAccepted(false);
        MainActivity main = start(null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(86, started.requestCode);
        TosActivity tos = Robolectric.buildActivity(TosActivity.class, started.intent).setup().get();
        tos.findViewById(R.id.decline).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(tos).getResultCode(), null);
        // A declined result makes the activity finish instead of loading content.
        assertTrue(main.isFinishing());
    }

    @Test
    public void activatedAgentSeesContentAndIsAskedForNotifications() {
        signIn(true);
        MainActivity main = start(null);
        waitFor(() -> shows(main.contentView));
        assertEquals("Ann Lee", main.drawerNameView.getText().toString());
        assertEquals("ann@example.com", main.drawerMailView.getText().toString());
        assertEquals(app.getString(R.string.test_mode), main.toolbar.getSubtitle().toString());
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The first list placed in the content area is the recent group, "RC".
        assertEquals("RC", list.getArguments().getString("mListType"));
        // Code 42 is the notification permission request that the grant below answers.
        assertEquals(42, shadowOf(main).getLastRequestedPermission().requestCode);

        // Granting uploads the push token, which the server refuses: the licence check stays.
        AuthPreferences.getInstance(app).setRegistrationId("push-token");
        main.onRequestPermissionsResult(42, new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !AuthPreferences.getInstance(app).isActivated());
    }

    @Test
    public void notActivatedResendsAndLoadsAgainOnActivationPush() {
        signIn(false);
        MainActivity main = start(null);
        waitFor(() -> shows(main.activationView));
        assertTrue(main.activationMessageView.getText().toString().contains("+15551234567"));

        main.findViewById(R.id.email_not_received).performClick();
        // The resend shows the progress view while the request runs, then returns to the
        // activation view.
        assertTrue(shows(main.progressView));
        waitFor(() -> shows(main.activationView));

        AuthPreferences.getInstance(app).setActivated(true);
        RemoteMessage push = new RemoteMessage.Builder("agent").setMessageId("m1").addData("type", "SYS")
                .addData("subtype", "AC_ACTIVATED").addData("notification_time", "2026-01-05 10:00:00").build();
        // The push goes through MessagingService.onMessageReceived as a received message would,
        // with a SYS type and the AC_ACTIVATED subtype. This brings the activity from the
        // activation view to its content.
        Robolectric.setupService(MessagingService.class).onMessageReceived(push);
        waitFor(() -> shows(main.contentView));
    }

    @Test
    public void unauthorizedAnswerSignsOut() {
        signIn(true);
        // Unregistering on the server makes the next load fail as unauthorized. The activity then
        // finishes, starts itself again and leaves no stored user.
        await(AppDependencies.getAgentRepository().unregister());
        MainActivity main = start(null);
        waitFor(main::isFinishing);
        waitForStart(main, MainActivity.class);
        assertNull(AppDependencies.getAgentRepository().getUser());
    }

    @Test
    public void notActivatedAnswerShowsActivationInsteadOfContent() {
        signIn(true);
        MainActivity main = start(null);
        waitFor(() -> shows(main.contentView));
        // The toolbar menu is filled only in the content state, and it is checked empty again once
        // activation is shown.
        assertTrue(main.toolbar.getMenu().size() > 0);

        // An activation push makes the app upload its push token again; the server refuses it.
        AuthPreferences.getInstance(app).setRegistrationId("push-token");
        app.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_ACTIVATED"));
        waitFor(() -> shows(main.activationView));
        // The refusal is announced through the app's own ACTION_NOT_ACTIVATED broadcast, which
        // Robolectric records on the application.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.pelridor.smartagent.ACTION_NOT_ACTIVATED".equals(i.getAction())));
        assertEquals(0, main.toolbar.getMenu().size());
    }

    @Test
    public void launchLinksRouteToTheirScreens() {
        signIn(true);
        MainActivity main = start(new Intent().putExtra("url", "/notification/1001"));
        // Notification 1001 is a reprice, so its link opens RepriceActivity.
        waitForStart(main, RepriceActivity.class);

        // Because main is reassigned here, the dashboard case below uses a new effectively final
        // variable that its lambda can capture.
        main = start(new Intent().putExtra("url", "/reprice/pending"));
        Intent list = waitForStart(main, NotificationListActivity.class);
        assertEquals("RP", list.getStringExtra("list_type"));
        assertEquals("PENDING", list.getStringExtra("subtype"));

        // A dashboard link starts no other screen: it swaps a DashboardFragment into the content
        // area with the period as its argument.
        MainActivity dashboard = start(new Intent().putExtra("url", "/dashboard/week"));
        waitFor(() -> shows(dashboard.contentView));
        Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof DashboardFragment);
        assertEquals("week", shown.getArguments().getString("profit_type"));
    }
}
