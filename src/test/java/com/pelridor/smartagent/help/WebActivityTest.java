/*
 * Signs in as activated, waits for MainActivity's content and taps the help item. It then checks
 * the WebActivity started for result: its request code, its help title and the support page it
 * loads.
 */
package com.pelridor.smartagent.help;

import android.view.View;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends BackendTest {

    @Test
    public void helpItemOpensTheHelpPage() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor drains the main looper until the content view turns visible.
        waitFor(() -> main.contentView.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.help_item).performClick();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(87, started.requestCode);
        // The activity is built from the exact intent MainActivity started, so the title and URL
        // come from that intent.
        WebActivity help = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        assertEquals(help.getString(R.string.help), help.toolbar.getTitle().toString());
        assertEquals("https://www.travel-desk.example/support", shadowOf(help.webView).getLastLoadedUrl());
    }
}
