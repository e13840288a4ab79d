/*
 * A Robolectric test of the alert dialog MainActivity shows when it is started with a Notification
 * extra, as a tapped push would start it. The test fetches alert 9002 into storage, opens the
 * dialog and checks its texts. It then closes the dialog with "don't show again" ticked and polls
 * the server until 9002 is no longer listed there.
 */
package unnamed;

import android.content.Intent;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class AlertNotificationDialogTest extends BackendTest {

    private boolean serverLists(long id) {
        // Asks the server directly through AgentRepository for the first 40 recent rows and
        // reports whether the id is among them.
        return await(AppDependencies.getAgentRepository().loadNotifications("RC", null, 0, 40)).stream()
                .anyMatch(n -> n.realmGet$notificationId() == id);
    }

    @Test
    public void alertTappedInAPushIsDeletedWhenClosedWithDontShowAgain() {
        signIn(true);
        // get() throws if 9002 is not among the first 20 fetched rows, which fails the test at
        // this point.
        Notification alert = await(AppDependencies.getNotificationRepository().fetchList("RC", null, 0, 20)).stream()
                .filter(n -> n.realmGet$notificationId() == 9002).findFirst().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("notification", alert)).setup().get();
        // The fragment is added before its dialog exists, so the test waits for the fragment first
        // and then for its dialog to show.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AlertNotificationDialog") != null);
        AlertNotificationDialog dialog = (AlertNotificationDialog)
                main.getSupportFragmentManager().findFragmentByTag("AlertNotificationDialog");
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());

        assertEquals("Fare increase expected", dialog.titleText.getText().toString());
        assertEquals("Fares on ZRH-ATH rise on 20DEC; ticket RPQ792 before then", dialog.messageText.getText().toString());

        // The box is ticked before the close. The server check is polled because the removal
        // completes asynchronously.
        dialog.getDialog().findViewById(R.id.dont_show_again).performClick();
        dialog.getDialog().findViewById(R.id.close).performClick();
        waitFor(() -> !serverLists(9002));
    }
}
