/*
 * Checks the update prompt. When the version check reports a newer version, the main presenter
 * shows a dialog whose positive button opens the store page, and a web page is opened instead when
 * no store app takes it. It also pins SmartAgentClient.newerVersion, which compares versions part
 * by part.
 */
package com.pelridor.smartagent.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.api.SmartAgentClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import rx.Observable;
import unnamed.AgentRepository;
import unnamed.AppDependencies;
import unnamed.AuthPreferences;
import unnamed.MainPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdatePromptTest extends BackendTest {

    @Test
    public void newerVersionShowsTheDialogWhoseOkOpensTheStorePage() {
        AgentRepository client = AppDependencies.getAgentRepository();
        // the store page cannot be reached from here: the check reports no newer version
        assertNull(await(client.checkNewVersion()));
        signIn(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the real client the activity loads fully and shows no dialog.
        waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());

        // the same client, except that its check reports a newer version
        AgentRepository newer = (AgentRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AgentRepository.class}, (proxy, method, args) ->
                        method.getName().equals("checkNewVersion") ? Observable.just("1.1.0") : method.invoke(client, args));
        // A presenter built directly around the proxy makes load show the dialog on this activity.
        new MainPresenterImpl(activity, newer, AppDependencies.getNotificationRepository(),
                AuthPreferences.getInstance(app), true).load(false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        shadowOf(activity).clearNextStartedActivities();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the resource text with the version appended, here 1.1.0.
        assertEquals(activity.getString(R.string.new_version_message) + "1.1.0",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.pelridor.smartagent"), store.getData());

        // without a store app the page opens in a browser
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelridor.smartagent"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checks on, Robolectric throws for an intent that nothing resolves. The
        // store intent therefore fails, while the registered browser resolves the web page.
        // openAppStore is called directly as the positive button's handler.
        shadowOf(app).checkActivities(true);
        activity.openAppStore(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void onlyAStoreVersionWithAGreaterPartIsNewer() {
        // The first argument is returned only when it is newer than the second. Parts compare as
        // numbers, so 10 beats 9 in the third part, although "10" sorts before "9" as text.
        assertEquals("1.0.10", await(SmartAgentClient.newerVersion("1.0.10", "1.0.9")));
        assertEquals("2.0.0", await(SmartAgentClient.newerVersion("2.0.0", "1.9.9")));
        assertNull(await(SmartAgentClient.newerVersion("1.0.5", "1.1.0")));
        assertNull(await(SmartAgentClient.newerVersion("1.1.0", "1.1.0")));
        // A different number of parts gives no result even where a part is greater, and so does a
        // part that is not a number.
        assertNull(await(SmartAgentClient.newerVersion("1.2", "1.1.0")));
        assertNull(await(SmartAgentClient.newerVersion("1.x.0", "1.0.0")));
    }
}
