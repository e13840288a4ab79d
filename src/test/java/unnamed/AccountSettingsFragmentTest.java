/*
 * Robolectric tests of the account settings screen opened from MainActivity's drawer. openAccount
 * signs in, waits for the unread total of 18, stores a day profit and opens the account item.
 * assertSignedOut checks that the user, the counts, the stored profits and the activity are all
 * gone. One test signs out and follows the restart to the login screen. The other unregisters,
 * then shows the server refuses the old credentials.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.login.LoginActivity;
import com.pelridor.smartagent.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsFragmentTest extends BackendTest {

    public MainActivity openAccount() {
        signIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A total of 18 means the first sync has finished, so the zero total checked at sign-out
        // is a real reset of synced counts.
        waitFor(() -> NotificationCounts.getInstance(app).getTotal() == 18);
        // A stored profit gives sign-out local data to clear, and assertSignedOut expects the day
        // list to be empty.
        DashboardFragmentTest.storeProfit("day", "OLDPNR");
        activity.findViewById(R.id.manage_account_item).performClick();
        // account_name exists only once the settings fragment is on screen.
        waitFor(() -> activity.findViewById(R.id.account_name) != null);
        return activity;
    }

    public void assertSignedOut(MainActivity activity) {
        assertNull(AppDependencies.getAgentRepository().getUser());
        assertEquals(0, NotificationCounts.getInstance(app).getTotal());
        assertTrue(await(AppDependencies.getDatabase().findProfitsAsync("day")).isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheUserAndSignOutClearsAllAndReturnsToSignIn() {
        MainActivity activity = openAccount();
        assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.account_name)).getText().toString());
        assertEquals("ann@example.com", ((TextView) activity.findViewById(R.id.account_email)).getText().toString());
        assertEquals("+15551234567", ((TextView) activity.findViewById(R.id.account_phone)).getText().toString());

        activity.findViewById(R.id.sign_out).performClick();

        assertSignedOut(activity);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Built from the restart intent with no user left, MainActivity asks for LoginActivity
        // through startActivityForResult.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(restarted).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
    }

    @Test
    public void unregisterRemovesTheAccountFromTheServerThenSignsOut() {
        MainActivity activity = openAccount();
        // The debug token is kept before unregistering, so the same credentials can be tried again
        // afterwards.
        String token = AuthPreferences.getInstance(app).getDebugToken();

        activity.findViewById(R.id.unregister).performClick();
        // Unregistering waits for the server, so the test waits for the activity to finish instead
        // of checking right after the click.
        waitFor(activity::isFinishing);

        assertSignedOut(activity);
        // the old credentials no longer open the account
        FirebaseAuth.getInstance().signInWithCustomToken(token);
        // The request below is made with the old token and phone number. The server's
        // not_authorized code, read through ErrorHandler.errorCode, shows the account is gone,
        // while a success would reach fail().
        AuthPreferences.getInstance(app).setPhoneNumber("+15551234567");
        try {
            await(AppDependencies.getAgentRepository().loadUnreadCount());
            fail();
        } catch (RuntimeException e) {
            assertEquals("not_authorized", ErrorHandler.errorCode(e));
        }
    }
}
