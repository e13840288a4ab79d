/*
 * Drives LoginActivity through its form in Robolectric. The first test covers local validation and
 * a server-side refusal shown in a snackbar. The second opens the hidden server-settings dialog
 * with a tap sequence near the top edge, then checks that the address it saves receives the next
 * sign-in request. fill types all three fields and presses the login button, returning the
 * activity for chained assertions.
 */
package com.pelridor.smartagent.login;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelridor.smartagent.BackendTest;
import com.pelridor.smartagent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AuthPreferences;
import unnamed.ServerSettingsDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTest {

    public static LoginActivity fill(LoginActivity login, String name, String phone, String email) {
        login.nameField.setText(name);
        login.phoneField.setText(phone);
        login.emailField.setText(email);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void formErrorsAndTheServersRefusalAreShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Each call overwrites all three fields, so only one field is bad at a time: a blank name,
        // an email with no dotted suffix, then a short dashed phone.
        assertNotNull(fill(login, "  ", "501234567", "ann@example.com").nameField.getError());
        assertNotNull(fill(login, "Ann Lee", "501234567", "ann@example").emailField.getError());
        assertNotNull(fill(login, "Ann Lee", "12-34", "ann@example.com").phoneField.getError());
        // None of the three bad forms replaced the form with the progress view.
        assertEquals(View.VISIBLE, login.contentView.getVisibility());

        // The form accepts this address; the server does not.
        fill(login, "Ann Lee", "501234567", "ann@example.c1");
        assertEquals(View.VISIBLE, login.progressView.getVisibility());
        // The server's message travels in the IOException built by ResponseInterceptor and becomes
        // the snackbar text.
        waitFor(() -> snackbar(login) != null);
        assertEquals("The e-mail address is not valid", snackbar(login));
        // After the refusal the form returns and the activity stays open.
        assertEquals(View.VISIBLE, login.contentView.getVisibility());
        assertFalse(login.isFinishing());

        // The keyboard's action key in the e-mail field submits the same form.
        login.emailField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The keyboard's done action starts the same submission, as the progress view shows.
        assertEquals(View.VISIBLE, login.progressView.getVisibility());
    }

    @Test
    public void hiddenServerSettingsSetTheAddressOfTheNextRequest() {
        AuthPreferences preferences = AuthPreferences.getInstance(app);
        // Stored before the activity starts, so the dialog shows it as a custom address. The test
        // later replaces it.
        preferences.setServerAddress("http://127.0.0.1:9");
        preferences.setTokenUpdateDate("1 Jan 2026");
        preferences.setDebugToken("debug-token");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Taps land one pixel below the status bar height, at x 1 and at x 500.
        float y = app.getResources().getDimension(R.dimen.status_bar_height) + 1;
        // Forty alternating taps leave the dialog closed. The extra left-edge tap after them opens
        // it.
        for (int i = 0; i < 20; i++) {
            login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
            login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, y, 0));
        }
        // Draining the looper first means a pending fragment commit would already be visible
        // before the test asserts none exists.
        waitFor(() -> true);
        assertNull(login.getSupportFragmentManager().findFragmentByTag("ServerSettingsDialog"));
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("ServerSettingsDialog") != null);
        ServerSettingsDialog dialog = (ServerSettingsDialog) login.getSupportFragmentManager()
                .findFragmentByTag("ServerSettingsDialog");

        // The label shows the stored token update date after a fixed prefix.
        assertEquals("Token date : 1 Jan 2026", dialog.tokenDateField.getText().toString());
        // Custom is selected for the address stored above. The address field is enabled only while
        // custom is checked.
        assertTrue(dialog.customRadio.isChecked());
        assertTrue(dialog.serverAddressField.isEnabled());
        dialog.productionRadio.performClick();
        assertFalse(dialog.serverAddressField.isEnabled());

        dialog.requireView().findViewById(R.id.share_token).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        // The share button starts a chooser that wraps a send intent carrying the stored debug
        // token as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("debug-token", send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.customRadio.performClick();
        dialog.serverAddressField.setText(server.getUrl().replace("http://", ""));
        dialog.requireView().findViewById(R.id.save).performClick();
        assertEquals(server.getUrl(), preferences.getServerAddress());

        // This sign-in goes to the address just saved, so success shows that the dialog changed
        // where the next request is sent.
        fill(login, "Ann Lee", "0501234567", "ann@example.com");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The local number with a leading zero is stored in international form.
        assertEquals("+972501234567", preferences.getPhoneNumber());
    }

    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        // Null while no snackbar is shown, which lets waitFor poll this helper.
        return text == null ? null : text.getText().toString();
    }
}
